/*
 * Activity for viewing and editing the delay of each output channel in use. Each channel has a
 * seek bar and +/- buttons that repeat on long press, plus readouts in ms, cm and inches. Every
 * edit writes straight into the shared DataStruct.RcvDeviceData.OUT_CH array, using
 * MacCfg.OutputChannelSel as the current channel. It then notifies ReturnNum.flashLinkDataUI and
 * redraws. Tapping a channel name opens a popup that assigns a link group 1–6 or clears it to 0,
 * stored in linkArray and drawn by setLink. onCreate runs initView before initClick because the
 * listeners rely on the index tags set in initView.
 */
package com.bravinex.at.ra12_dsp.main;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravinex.at.ra12_dsp.R;
import com.bravinex.at.ra12_dsp.datastruct.DataStruct;
import com.bravinex.at.ra12_dsp.datastruct.MacCfg;
import com.bravinex.at.ra12_dsp.fragment.dialogFragment.LinkDialogFragment;
import com.bravinex.at.ra12_dsp.operation.ReturnNum;
import com.bravinex.at.ra12_dsp.tools.EQ_SeekBar;
import com.bravinex.at.ra12_dsp.tools.LongCickButton;
import com.bravinex.at.ra12_dsp.util.ScreenUtils;
import com.bravinex.at.ra12_dsp.viewItem.V_DelayItem;

import java.text.DecimalFormat;

public class OutputDelay extends Activity {
	private Context mContext;
	private int DelayUnit = 2;
	private int Delay_OutPut_Use =12;
	/**
	 * Fixed at 12 slots, so initView and every refresh loop require
	 * DataStruct.CurMacMode.Out.OUT_CH_MAX_USE to be at most 12.
	 */
	private V_DelayItem[] v_delayItem=new V_DelayItem[12];
	private Button[] btn_link_icon=new Button[8];
	private Button Btn_Colse;
	private LinearLayout Ly8_9,Ly10_11;
	/************** 联动相关 ************************/
	private PopupWindow popupWindow;
	/**
	 * 取消
	 */
	private TextView txt_cancel;
	/**
	 * MAXNUM 联动选项数
	 */
	private int MAXNUM = 6;
	/**
	 * 联动选项
	 */
	private TextView[] textViews = new TextView[MAXNUM];
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chs_activity_set_delay);
		getActionBar().hide();
		initData();
		initView();
		initClick();
		FlashPageUI();
	}

	private void initData() {
		
	}

	private void initView() {
		Btn_Colse=(Button)findViewById(R.id.id_b_close);
		v_delayItem[0]=(V_DelayItem)findViewById(R.id.id_delay_viewitem_delay_0);
		v_delayItem[1]=(V_DelayItem)findViewById(R.id.id_delay_viewitem_delay_1);
		v_delayItem[2]=(V_DelayItem)findViewById(R.id.id_delay_viewitem_delay_2);
		v_delayItem[3]=(V_DelayItem)findViewById(R.id.id_delay_viewitem_delay_3);
		v_delayItem[4]=(V_DelayItem)findViewById(R.id.id_delay_viewitem_delay_4);
		v_delayItem[5]=(V_DelayItem)findViewById(R.id.id_delay_viewitem_delay_5);
		v_delayItem[6]=(V_DelayItem)findViewById(R.id.id_delay_viewitem_delay_6);
		v_delayItem[7]=(V_DelayItem)findViewById(R.id.id_delay_viewitem_delay_7);
		v_delayItem[8]=(V_DelayItem)findViewById(R.id.id_delay_viewitem_delay_8);
		v_delayItem[9]=(V_DelayItem)findViewById(R.id.id_delay_viewitem_delay_9);
		v_delayItem[10]=(V_DelayItem)findViewById(R.id.id_delay_viewitem_delay_10);
		v_delayItem[11]=(V_DelayItem)findViewById(R.id.id_delay_viewitem_delay_11);
		Ly8_9=(LinearLayout)findViewById(R.id.id_ly_delay_8_9);
		Ly10_11=(LinearLayout)findViewById(R.id.id_ly_delay_10_11);
		int i;
		// Each view gets its channel index as a tag, so one shared listener body can work out
		// which channel was touched and store it in MacCfg.OutputChannelSel.
		for( i=0;i<DataStruct.CurMacMode.Out.OUT_CH_MAX_USE;i++)
		{
			v_delayItem[i].SB.setTag(i);
			v_delayItem[i].ly_delay_name.setTag(i);
			v_delayItem[i].BtnVal_inc.setTag(i);
			v_delayItem[i].BtnVal_sub.setTag(i);
			// The bar range runs from 0 to the device's maximum delay, the same MAX that
			// Delay_ValInc clamps to.
			v_delayItem[i].SB.setProgressMax(DataStruct.CurMacMode.Delay.MAX);
		}
		
	}


	
	/**
	 * Rewrites the name, the three unit readouts and the bar position of every channel from the
	 * current OUT_CH delay, so it also picks up changes made to linked channels.
	 */
	private void UnitDelayTimeShow() {
			for(int i=0;i<DataStruct.CurMacMode.Out.OUT_CH_MAX_USE;i++)
			{
				v_delayItem[i].text_delay_name.setText(DataStruct.CurMacMode.Out.Name[i]);
				v_delayItem[i].BtnVal_Ms.setText(String.valueOf(ChannelShowDelayMs(DataStruct.RcvDeviceData.OUT_CH[i].delay)));
				v_delayItem[i].BtnVal_Cm.setText(String.valueOf(ChannelShowDelayCm(DataStruct.RcvDeviceData.OUT_CH[i].delay)));
				v_delayItem[i].BtnVal_Inch.setText(String.valueOf(ChannelShowDelayInch(DataStruct.RcvDeviceData.OUT_CH[i].delay)));
				v_delayItem[i].SB.setProgress(DataStruct.RcvDeviceData.OUT_CH[i].delay);
			}

	}

	private void initClick() {
		for(int j=0;j<DataStruct.CurMacMode.Out.OUT_CH_MAX_USE;j++)
		{
			v_delayItem[j].SB.setOnSeekBarChangeListener(new EQ_SeekBar.OnMSBEQSeekBarChangeListener() {
				
				@Override
				public void onProgressChanged(EQ_SeekBar seekBar, int progress,
						boolean fromUser) {
					// The selected channel is stored first, because flashLinkDataUI and the other
					// helpers read MacCfg.OutputChannelSel rather than taking a parameter.
					MacCfg.OutputChannelSel=(Integer) seekBar.getTag();
					DataStruct.RcvDeviceData.OUT_CH[MacCfg.OutputChannelSel].delay = progress;
					ReturnNum.flashLinkDataUI(ReturnNum.OUTPUT_DELAY,MacCfg.OutputChannelSel);
					FlashPageUI();
				}
	
			});
			// 拖动时阻止父布局拦截触摸事件
			v_delayItem[j].SB.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					v.getParent().requestDisallowInterceptTouchEvent(true);
					// Returning false leaves the event unconsumed, so the seek bar still receives
					// and handles the drag.
					return false;
				}
			});
		}
		
		for(int i=0;i<DataStruct.CurMacMode.Out.OUT_CH_MAX_USE;i++)
		{
			v_delayItem[i].BtnVal_inc.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					MacCfg.OutputChannelSel=(Integer) v.getTag();
					Delay_ValInc();
				}
			});
			
			v_delayItem[i].BtnVal_inc.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					MacCfg.OutputChannelSel=(Integer) v.getTag();
					// setStart begins the button's repeat cycle, and each repeat calls onLongTouch
					// below with MacCfg.LongClickEventTimeMax passed as its timing. Returning
					// false does not mark the long click as consumed.
					v_delayItem[MacCfg.OutputChannelSel].BtnVal_inc.setStart();
					return false;
				}
			});
			
			v_delayItem[i].BtnVal_inc.setOnLongTouchListener(new LongCickButton.LongTouchListener() {
				
				@Override
				public void onLongTouch() {
					Delay_ValInc();
				}
			},MacCfg.LongClickEventTimeMax);
			
			v_delayItem[i].BtnVal_sub.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					MacCfg.OutputChannelSel=(Integer) v.getTag();
					Delay_ValSub();
				}
			});
			
			v_delayItem[i].BtnVal_sub.setOnLongClickListener(new View.OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					MacCfg.OutputChannelSel=(Integer) v.getTag();
					v_delayItem[MacCfg.OutputChannelSel].BtnVal_sub.setStart();
					return false;
				}
			});
			
			v_delayItem[i].BtnVal_sub.setOnLongTouchListener(new LongCickButton.LongTouchListener() {
				
				@Override
				public void onLongTouch() {
					Delay_ValSub();
				}
			},MacCfg.LongClickEventTimeMax);
		}
		
		for(int i=0;i<DataStruct.CurMacMode.Out.OUT_CH_MAX_USE;i++)
		{
			v_delayItem[i].ly_delay_name.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					MacCfg.OutputChannelSel=(Integer) v.getTag();
					// The selected channel must be set before the popup opens, because the popup's
					// option and cancel handlers write linkArray at MacCfg.OutputChannelSel.
					showPopMeun();		
				}
			});
		}
		
		Btn_Colse.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}
	/**
	 * 联动 ,底部弹出对话框
	 */
	private void LinkDialog() {
		Bundle bundle=new Bundle();
		LinkDialogFragment linkDialogFragment=new LinkDialogFragment();
		linkDialogFragment.setArguments(bundle);
		linkDialogFragment.show(getFragmentManager(), "LinkDialog");
		linkDialogFragment.OnSetOnClickDialogListener(new LinkDialogFragment.SetOnClickDialogListener() {
			
			@Override
			public void onClickDialogListener(int type,boolean boolClick) {
				// Here the dialog's type is stored as the link flag unchanged, and link data is
				// remembered before the background is updated. The popup path does these two steps
				// in the opposite order.
				DataStruct.RcvDeviceData.linkArray[MacCfg.OutputChannelSel].linkflag=type;
				ReturnNum.remeberDelayVal();//设置联动数据
				setLink((MacCfg.OutputChannelSel),DataStruct.RcvDeviceData.linkArray[MacCfg.OutputChannelSel].linkflag);
			}
		});
	}
	
	/**
	 *  使用pw
	 */
	private void showPopMeun() {
		// Acts as a toggle: it builds and shows a new popup when none is visible, and otherwise
		// dismisses the current one.
		if (popupWindow == null || !popupWindow.isShowing()) {
			final LayoutInflater inflater = LayoutInflater.from(this);
			final View view = inflater.inflate(R.layout.pop_color, null);
			/**
			 * 赋值
			 */
			textViews[0] = (TextView) view.findViewById(R.id.txt_tv1);
			textViews[1] = (TextView) view.findViewById(R.id.txt_tv2);
			textViews[2] = (TextView) view.findViewById(R.id.txt_tv3);
			textViews[3] = (TextView) view.findViewById(R.id.txt_tv4);
			textViews[4] = (TextView) view.findViewById(R.id.txt_tv5);
			textViews[5] = (TextView) view.findViewById(R.id.txt_tv6);
			// 根据机型判断显示
			if (MacCfg.MCU == 2) {
				textViews[4].setVisibility(View.VISIBLE);
				textViews[5].setVisibility(View.VISIBLE);
			}
			if (MacCfg.MCU == 3 || MacCfg.MCU == 7) {
				textViews[4].setVisibility(View.VISIBLE);
			}

			txt_cancel = (TextView) view.findViewById(R.id.txt_cancle);

			for (int j = 0; j < textViews.length; j++) {
				textViews[j].setTag(j);
			}
			// pw 初始化
			popupWindow = new PopupWindow(view, v_delayItem[1].ly_delay_name.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
			popupWindow.setClippingEnabled(false);
			ColorDrawable cd = new ColorDrawable(
					getResources().getColor(R.color.white));
			popupWindow.setBackgroundDrawable(cd);
			popupWindow.update();
			popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			popupWindow.setTouchable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
			popupWindow.setClippingEnabled(false);

			int[] location = new int[2];
			v_delayItem[MacCfg.OutputChannelSel].ly_delay_name.getLocationOnScreen(location);
			int x = location[0];

			// Only the vertical result pos[1] is used for placement. The horizontal position is
			// the tapped name view's own left edge on screen.
			int[] pos=calculatePopWindowPos(v_delayItem[MacCfg.OutputChannelSel].ly_delay_name,view);
			System.out.println("BUG 偏移量为"+pos[0]);
			//拿到 pw的位置
			popupWindow.showAtLocation(v_delayItem[MacCfg.OutputChannelSel].ly_delay_name, Gravity.START|Gravity.TOP, x, pos[1]);
			// pw消失的监听
			popupWindow.setTouchInterceptor(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// A touch outside the popup dismisses it and is consumed, so that touch does
					// not reach the views underneath.
					if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
						popupWindow.dismiss();
						return true;
					}
					return false;
				}
			});
			for (int i = 0; i < MAXNUM; i++) {
				textViews[i].setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int flagLink = (int) v.getTag();
						// Tags run 0–5 and link flags run 1–6, with 0 reserved for unlinked. For
						// example, the third option (tag 2) stores flag 3 and draws
						// chs_btn_link_bg3.
						DataStruct.RcvDeviceData.linkArray[MacCfg.OutputChannelSel].linkflag  = flagLink + 1;
						setLink((MacCfg.OutputChannelSel), DataStruct.RcvDeviceData.linkArray[MacCfg.OutputChannelSel].linkflag);
						ReturnNum.remeberDelayVal();
						popupWindow.dismiss();

					}
				});
			}

			txt_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DataStruct.RcvDeviceData.linkArray[MacCfg.OutputChannelSel].linkflag = 0;
					setLink((MacCfg.OutputChannelSel), DataStruct.RcvDeviceData.linkArray[MacCfg.OutputChannelSel].linkflag);
					ReturnNum.remeberDelayVal();
					popupWindow.dismiss();
				}
			});
		} else {
			popupWindow.dismiss();
		}
	}
	
	private int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        // 获取屏幕的高宽
        final int screenHeight = ScreenUtils.getScreenHeight(anchorView.getContext());
        final int screenWidth = ScreenUtils.getScreenWidth(anchorView.getContext());
        // Measuring with 0,0 specs (UNSPECIFIED) gives the popup's natural size before it is
        // shown.
        contentView.measure(0, 0);
        // 计算contentView的高宽
        final int windowHeight = contentView.getMeasuredHeight();
        final int windowWidth = contentView.getMeasuredWidth();
        // 判断需要向上弹出还是向下弹出显示
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);
       System.out.println("BUG 得到的值为"+screenWidth+"=-=-=-=-="+windowWidth);
        if (isNeedShowUp) {
            // In both branches x places the popup flush against the right screen edge.
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] - windowHeight;
        } else {
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }

        return windowPos;
    }

	/**
	 * setLink 设置连接结果
	 */
	private void setLink(int pos_o,int type)
	{
		// Flags 0–6 each map to one background. Any other value leaves the current background
		// unchanged.
		switch (type) {
		case 0:
			v_delayItem[pos_o].ly_delay_name.setBackgroundResource(R.drawable.common_bg);
			break;
		case 1:
			v_delayItem[pos_o].ly_delay_name.setBackgroundResource(R.drawable.chs_btn_link_bg1);
			break;
		case 2:
			v_delayItem[pos_o].ly_delay_name.setBackgroundResource(R.drawable.chs_btn_link_bg2);
			break;
		case 3:
			v_delayItem[pos_o].ly_delay_name.setBackgroundResource(R.drawable.chs_btn_link_bg3);
			break;
		case 4:
			v_delayItem[pos_o].ly_delay_name.setBackgroundResource(R.drawable.chs_btn_link_bg4);
			break;
		case 5:
			v_delayItem[pos_o].ly_delay_name.setBackgroundResource(R.drawable.chs_btn_link_bg5);
			break;
		case 6:
			v_delayItem[pos_o].ly_delay_name.setBackgroundResource(R.drawable.chs_btn_link_bg6);
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * 
	 * @FunctionName 通用刷新界面
	 */
	public void FlashPageUI() {
		// Redraws everything from shared state. The link backgrounds are reapplied last, for every
		// channel, from linkArray.
		FlashChannelUI();
		UnitDelayTimeShow();
		for(int i=0;i<DataStruct.CurMacMode.Out.OUT_CH_MAX_USE;i++)
		{
			setLink(i, DataStruct.RcvDeviceData.linkArray[i].linkflag);
		}
	}
	

	public void FlashChannelUI() {

	}


	/**
	 * 
	 * @FunctionName Delay_ValInc 按钮延时 Val+
	 */
	public void Delay_ValInc() {
		int val = DataStruct.RcvDeviceData.OUT_CH[MacCfg.OutputChannelSel].delay;
		val++;
		// The value is clamped to the device's maximum, so repeated presses at MAX leave the delay
		// unchanged.
		if (val > DataStruct.CurMacMode.Delay.MAX)
			val = DataStruct.CurMacMode.Delay.MAX;
		DataStruct.RcvDeviceData.OUT_CH[MacCfg.OutputChannelSel].delay = val;
		// Only this channel's bar is moved here. UnitDelayTimeShow then refreshes the readouts of
		// all channels.
		v_delayItem[MacCfg.OutputChannelSel].SB.setProgress(val);
		ReturnNum.flashLinkDataUI(ReturnNum.OUTPUT_DELAY, MacCfg.OutputChannelSel);
		UnitDelayTimeShow();
	}


	/**
	 * 
	 * @FunctionName Delay_ValSub 按钮延时 Val-
	 */
	public void Delay_ValSub() {
		int val = DataStruct.RcvDeviceData.OUT_CH[MacCfg.OutputChannelSel].delay;
		
		val--;
		// The value is clamped at 0, so the delay never goes negative however long the button is
		// held.
		if (val < 0)
			val = 0;
		DataStruct.RcvDeviceData.OUT_CH[MacCfg.OutputChannelSel].delay = val;
		v_delayItem[MacCfg.OutputChannelSel].SB.setProgress(val);
		ReturnNum.flashLinkDataUI(ReturnNum.OUTPUT_DELAY, MacCfg.OutputChannelSel);
		UnitDelayTimeShow();
	}
	
	private String ChannelShowDelayMs(int timedelay) {
		return CountDelayMs(timedelay);
	}
	private String ChannelShowDelayCm(int timedelay) {
		return CountDelayCM(timedelay);
	}

	private String ChannelShowDelayInch(int timedelay) {
		return CountDelayInch(timedelay);
	}
	
	/**
	 * Converts a delay of num/48 ms into distance. It uses 331 + 0.6·25 = 346 m/s, the speed of
	 * sound at 25 °C, and works in tenths of a centimetre so the result can be rounded half up.
	 */
	private String CountDelayCM(int num) {
		DecimalFormat fnum = new DecimalFormat("0");
		float Vot = 331.0F;

		// Worked example for num = 100: 0.346 m/ms × 2.0833 ms = 0.7208 m, which gives 720.8
		// tenths truncated to cc = 720. The last digit 0 rounds down, so the result is "72".
		int cc = (int) ((float) ((Vot + 0.6 * 25) / 1000 * (float) (num / 48.0)) * 100 * 10);

		if (cc % 10 >= 5)
			return String.valueOf(fnum.format(cc / 10 + 1));
		else
			return String.valueOf(fnum.format(cc / 10));
	}

	private String CountDelayMs(int num) {
		DecimalFormat fnum = new DecimalFormat("0.000");

		// cc is in microseconds, truncated. For num = 100: 1,000,000 / 48 = 20833. The last digit
		// 3 rounds down to 2083, which formats as "2.083". The product num × 10000 stays within
		// int range only for num below about 214748.
		int cc = num * 10000 / 48;
		if (cc % 10 >= 5) {
			return String.valueOf(fnum.format((cc / 10 + 1) / 1000.0));
		} else
			return String.valueOf(fnum.format((cc / 10) / 1000.0));
	}

	/**
	 * Uses the same distance formula as CountDelayCM, converted with 3.2808 ft/m and 12 in/ft and
	 * computed in tenths of an inch.
	 */
	private String CountDelayInch(int num) {
		DecimalFormat fnum = new DecimalFormat("0");
		float Vot = 0;
		// 最大延时时取 331.4
		if (num == DataStruct.CurMacMode.Delay.MAX)
			Vot = 331.4F;
		else
			Vot = 331.0F;

		// Worked example for num = 100: 0.7208 m × 3.2808 × 12 = 28.38 in, which gives cc = 283.
		// The last digit 3 rounds down, so the result is "28". At exactly MAX the speed term
		// becomes 331.4 + 15 instead of 346.
		int cc = (int) ((float) ((float) ((Vot + 0.6 * 25) / 1000 * (float) (num / 48.0)) * 3.2808 * 12) * 10);

		if (cc % 10 >= 5)
			return String.valueOf(fnum.format(cc / 10 + 1));
		else
			return String.valueOf(fnum.format(cc / 10));
	}

}
