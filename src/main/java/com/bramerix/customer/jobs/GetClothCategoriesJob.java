/*
 * Fetches the cloth catalogue, groups the items by their trimmed pattern text and posts the groups
 * on the default EventBus. onAdded creates the event that onRun fills, and componentName, set
 * before queuing, is echoed back as the event's activity name. getClothCategories takes no paging
 * arguments, so page only labels the posted event.
 */
package com.bramerix.customer.jobs;

import android.content.Context;

import com.google.gson.Gson;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.Api;
import com.bramerix.customer.entities.ClothWrapper;
import com.bramerix.customer.events.GetClothCategoriesEvent;
import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class GetClothCategoriesJob extends Job
{

	private Context mContext;
	private GetClothCategoriesEvent event;
	private int page = 1;
	private int pageSize = 20;
	private String componentName;

	public GetClothCategoriesJob(Context ctx)
	{
		super(new Params(Priority.HIGH).requireNetwork());
		mContext = ctx;
	}

	@Override
	protected void onCancel()
	{

	}

	public void setPage(int page)
	{
		this.page = page;
	}

	public void setPageSize(int pageSize)
	{
		this.pageSize = pageSize;
	}

	@Override
	public void onAdded()
	{
		event = new GetClothCategoriesEvent();
	}

	@Override
	public void onRun() throws Throwable
	{
		Api api = new Api();

		ResponseWrapper<ClothDetail> data = api.getClothCategories();

		if (data.success == 1)
		{
			event.state = 1;
			List<ClothDetail> datas = data.page.result;
			// 将数据按照所有款式进行分组
			List<ClothWrapper> clothLists = new ArrayList<ClothWrapper>();
			for (ClothDetail one : datas)
			{
				// Trimming puts 'shirt ' and 'shirt' in one group; letter case is ignored later
				// through equalsIgnoreCase.
				String pattern = one.pattern.trim();

				if (clothLists.size() == 0)
				{
					ClothWrapper wrapper = new ClothWrapper();
					wrapper.type = pattern;
					wrapper.rows.add(one);
					clothLists.add(wrapper);
				}
				else
				{
					// Example: A(pattern 'shirt', id 1), B('Shirt', id 2) and C('coat', id 3) give
					// shirt[A,B] and coat[C]. For C, the new coat group is appended at i=0; at i=1
					// that group already holds C as its first row, so the id check stops a second
					// add.
					for (int i = 0; i < clothLists.size(); i++)
					{
						ClothWrapper temp = clothLists.get(i);
						if (isPatternHasExist(pattern, clothLists))
						{
							if (temp.type.equalsIgnoreCase(pattern)
									&& temp.rows.get(0).id != one.id)
							{
								temp.rows.add(one);
								clothLists.set(i, temp);
							}
						}
						else
						{
							ClothWrapper wrapper = new ClothWrapper();
							wrapper.type = pattern;
							wrapper.rows.add(one);
							clothLists.add(wrapper);
						}
					}
				}
			}

			// Writes the grouped list as JSON to standard output.
			System.out.println(new Gson().toJson(clothLists));

			event.datas = clothLists;
			event.page = page;
		}
		else
		{
			event.state = 2;
		}
		event.activityName = componentName;
		EventBus.getDefault().post(event);
	}

	/**
	 * Does a case-insensitive linear scan of the group types and returns true at the first match.
	 */
	private boolean isPatternHasExist(String pattern, List<ClothWrapper> patterns)
	{
		boolean isHas = false;
		for (ClothWrapper one : patterns)
		{
			if (pattern.equalsIgnoreCase(one.type))
			{
				isHas = true;
				break;
			}
		}

		return isHas;
	}

	@Override
	protected boolean shouldReRunOnThrowable(Throwable throwable)
	{
		return false;
	}

	public void setComponentName(String componentName)
	{
		this.componentName = componentName;
	}

}
