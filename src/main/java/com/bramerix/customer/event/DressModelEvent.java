/*
 * EventBus payload for model data: a current model, two model lists, pattern strings, default
 * input and output images, a result image, and message and status, with no logic.
 */
package com.bramerix.customer.event;

import com.bramerix.customer.events.BaseEvent;
import com.bramerix.customer.pojo.Model;

import java.util.List;

/**
 * EventBus event; activityName and state come from BaseEvent.
 */
public class DressModelEvent extends BaseEvent {
    public Model currentModel;
    public List<Model> data;
    public String defaultInputImg;
    public long defaultModelId;
    public String defaultOutputImg;
    public String message;
    public List<Model> models;
    public List<String> patterns;
    public String resultImage;
    public int status;
}
