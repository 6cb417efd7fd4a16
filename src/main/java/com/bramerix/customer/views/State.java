package com.bramerix.customer.views;

/**
 * States passed to VoiceMp3Manager.setState. Only DEFAULT, RECORDING and END show a view.
 */
public enum State {
	STATE_DEFAULT,	//默认状态
	STATE_RECORDING,	//录音中
	STATE_END,	//录音结束
	STATE_CANCEL,	//取消录音
	STATE_PLAY,	//正在播放
	STATE_STOP	//停止播放
}
