/*
 * Carries the response text, numeric codes and two voice flags alongside the inherited state.
 */
package com.bramerix.customer.events;

public class GetCodeEvent extends BaseEvent {

    public String code;
    public String message;
    public int type;
    public boolean isVoice;
    public boolean isVoiceCode;
    public int status;
    public String tag;
}
