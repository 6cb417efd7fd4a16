/*
 * Submits an order built from the values given to the setters and posts an OrderCommitEvent on the
 * default EventBus. onAdded creates the event with activityName and replaces a null specification
 * list with an empty one, so the setters must be called before the job is queued. On success onRun
 * turns the returned Order into an OrderDetail through buildOrderDetail and stores both, plus
 * payType, in the event. Failure responses, a missing response and thrown exceptions post status
 * 2, and failureReported keeps onCancel from posting again after an exception.
 */
package com.bramerix.customer.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.ApiClient;
import com.bramerix.customer.event.OrderCommitEvent;
import com.bramerix.customer.pojo.Order;
import com.bramerix.customer.pojo.OrderDetail;
import com.bramerix.customer.pojo.SKUSpecification;
import com.bramerix.customer.pojo.wrapper.ResultWrapper;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class OrderCommitJob extends Job {


	private String activityName;
	private boolean failureReported;

	private String addrId;
	private String color;
	private String description;
	private String leaveMessage;
	private String preference;
	private String productId;
	private int productType;
	private int quantity;
	private String quantityUnit;
	private List<SKUSpecification> specifications;
	private int type;
	/**
	 * payType is not sent with the order; it is only handed back in the success event.
	 */
	private int payType;
	private OrderCommitEvent event;
	
	public OrderCommitJob() {
		super(new Params(Priority.HIGH).requireNetwork());
	}


	@Override
	public void onAdded() {
		event = new OrderCommitEvent();
		event.activityName = activityName;
		// With null replaced by an empty list, commitOrder receives a list even when
		// setSpecifications was never called.
		if(specifications == null){
			specifications = new ArrayList<SKUSpecification>();
		}
	}

	@Override
	protected void onCancel() {
		if (failureReported) {
			return;
		}
		event.message = "请求取消";
		event.status = 2;
		EventBus.getDefault().post(event);
	}

	@Override
	public void onRun() {
		ApiClient apiClient = new ApiClient();
		ResultWrapper responseWrapper = apiClient.commitOrder(addrId, color, description, leaveMessage, preference,
				productId	, productType, quantity, quantityUnit, 
				specifications, type);
		
		
		if(responseWrapper != null){
			// msg is taken before the success check, so a failure response keeps the server's
			// text.
			event.message = responseWrapper.msg;
			if(responseWrapper.success ==1){
				event.status = 1;
				// result is cast to Order. If it has another type, or buildOrderDetail meets a
				// null seller, the exception leaves onRun and shouldReRunOnThrowable posts status
				// 2 instead.
				event.orderDetail = buildOrderDetail((Order) responseWrapper.result);
				event.order = (Order) responseWrapper.result;
				event.message = responseWrapper.msg;
				event.payType = payType;
			}else{
				event.status = 2;
			}
			
		}else{
			event.message = "服务器错误";
			event.status = 2;
		}
		
		EventBus.getDefault().post(event);
		
		
	}

	/**
	 * Copies the Order into an OrderDetail, turning amount, id, price, quantity, realTotal, total
	 * and type into text with String.valueOf. isHaveCard and productType are fixed at false and 0
	 * rather than read from the order, and reduce is taken from reduceMount. shopUrl and shopName
	 * are read through result.seller, so an order without a seller throws here.
	 */
	private OrderDetail buildOrderDetail(Order result) {
		OrderDetail orderDetail = new OrderDetail();
		orderDetail.amount = String.valueOf(result.amount);
		orderDetail.contactName = result.contactName;
		orderDetail.contactTel = result.contactTel;
		orderDetail.createTimeString= result.createTimeString;
		orderDetail.description = result.description;
		orderDetail.id = String.valueOf(result.id);
		orderDetail.imgUrl = result.imgUrl;
		orderDetail.isHaveCard = false;

		orderDetail.price = String.valueOf(result.price);
		orderDetail.priceUnit = result.priceUnit;
		orderDetail.productId = result.productId;
		orderDetail.productType = 0;
		orderDetail.color = result.color;
		orderDetail.quantity = String.valueOf(result.quantity);
		orderDetail.quantityUnit = result.quantityUnit;
		orderDetail.realTotal = String.valueOf(result.realTotal);
		orderDetail.reduce = String.valueOf(result.reduceMount);
		orderDetail.sendAddr = result.sendAddr;
		orderDetail.status = result.status;
		orderDetail.total = String.valueOf(result.total);
		orderDetail.type = String.valueOf(result.type);
		orderDetail.userId = result.userId;
		orderDetail.shopUrl =  result.seller.shopUrl;
		orderDetail.shopName =  result.seller.company;
		orderDetail.orderNumber = result.orderNumber;
		return orderDetail;
	}

	@Override
	protected boolean shouldReRunOnThrowable(Throwable ex) {
		event.message = "未知错误";
		event.status = 2;
		EventBus.getDefault().post(event);
        failureReported = true;
        return false;
	}


	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}


	
	public void setPayType(int type){
		this.payType = type;
	}


	public void setAddrId(String addrId) {
		this.addrId = addrId;
	}


	public void setColor(String color) {
		this.color = color;
	}


	public void setDescription(String description) {
		this.description = description;
	}


	public void setLeaveMessage(String leaveMessage) {
		this.leaveMessage = leaveMessage;
	}


	public void setPreference(String preference) {
		this.preference = preference;
	}


	public void setProductId(String productId) {
		this.productId = productId;
	}


	public void setProductType(int productType) {
		this.productType = productType;
	}


	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}


	public void setQuantityUnit(String quantityUnit) {
		this.quantityUnit = quantityUnit;
	}


	public void setSpecifications(List<SKUSpecification> skuSpecifications) {
		this.specifications = skuSpecifications;
	}


	public void setType(int type) {
		this.type = type;
	}
	
	

}
