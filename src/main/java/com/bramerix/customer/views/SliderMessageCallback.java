/*
 * Drives HomeSliderView's auto-play: each message with what 0 advances the pager one page and
 * posts the next such message after the slider's interval, so one message keeps the loop going.
 */
package com.bramerix.customer.views;

import android.os.Handler;
import android.os.Message;

class SliderMessageCallback implements Handler.Callback{
	final HomeSliderView sliderView;
	
	SliderMessageCallback(HomeSliderView homeSliderView) {
		this.sliderView=homeSliderView;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		if(msg.what==0){
			// advance to the next page, wrapping around after the last one
			int curItem=0;
			// Example: with 3 pages, page 2 wraps to 0, and page 0 goes to 1.
			if(sliderView.viewPager.getCurrentItem()==sliderView.viewPager.getAdapter().getCount()-1){
				curItem=0;
			}else{
				curItem=sliderView.viewPager.getCurrentItem()+1;
			}
			sliderView.viewPager.setCurrentItem(curItem,true);
			sliderView.timer.sendEmptyMessageDelayed(0, sliderView.interval);
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}
}
