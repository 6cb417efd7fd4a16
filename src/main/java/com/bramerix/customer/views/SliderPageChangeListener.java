/*
 * Pauses the slider's auto-play while the user drags or the pager settles, and restarts it once
 * the pager is idle again.
 */
package com.bramerix.customer.views;

class SliderPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener{
	final HomeSliderView sliderView;
	
	SliderPageChangeListener(HomeSliderView slideView) {
		this.sliderView=slideView;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		// ViewPager resolves to this package's subclass, which inherits the support library's
		// constant.
		if(state==ViewPager.SCROLL_STATE_IDLE){	//页面空闲
            sliderView.startAutoPlay();
        }else{
        	sliderView.stopAutoPlay();
        }
	}

	@Override
	public void onPageSelected(int arg0) {}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {}

}
