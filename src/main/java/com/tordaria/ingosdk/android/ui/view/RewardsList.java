/*
 * Shows campaign rewards as one header row followed by a row per reward, and passes clicks and
 * first views to a RewardsListCallback. loadRewards wraps the response's rewards in a
 * RewardsAdapter and installs it. The adapter keeps a header marker ahead of the rewards, plus
 * every reward code for the header's use-all button. getView builds rows on demand and sets the
 * enabled flag of each unseen reward, so the reward objects change as rows are shown.
 */
package com.tordaria.ingosdk.android.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tordaria.ingosdk.android.R;
import com.tordaria.ingosdk.android.http.json.model.CampaignReward;
import com.tordaria.ingosdk.android.http.json.response.CampaignRewardsResponse;
import com.tordaria.ingosdk.android.manager.IngoBranding;
import com.tordaria.ingosdk.android.persistent.AppPrefs;
import com.tordaria.ingosdk.android.util.ColorUtils;
import com.tordaria.ingosdk.android.util.DateUtils;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class RewardsList extends ListView
{
	public class RewardsAdapter extends BaseAdapter
	{
		/**
		 * Mixed list: index 0 holds the String header marker and index i+1 holds the i-th reward,
		 * so getView tells rows apart by type.
		 */
		private List data;
		private Context context;
		RewardsListCallback callback;
		/**
		 * Codes are kept in the caller's order; for example, 2 rewards give data of size 3 and
		 * rewardIds {r0.code, r1.code}, which the header sends all at once.
		 */
		String[] rewardIds;

		public RewardsAdapter(List<CampaignReward> data, Context context, RewardsListCallback callback)
		{
			this.context = context;
			this.data = new LinkedList<Object>();
			this.callback = callback;
			rewardIds = new String[data.size()];

			// Add Header
			this.data.add("Header");
			// Add Rows
			for (int i = 0; i < data.size(); ++i)
			{
				this.data.add(data.get(i));
				rewardIds[i] = data.get(i).code;
			}
		}

		public int getCount()
		{
			return data != null ? data.size() : 0;
		}

		public Object getItem(int position)
		{
			return data != null ? data.get(position) : null;
		}

		public long getItemId(int position)
		{
			// Ids come from each element's hashCode, so the header always gets the same id.
			return data != null ? data.get(position).hashCode() : 0;
		}

		/**
		 * A recycled view is reused only if it is the right kind. Reward rows are tagged with
		 * their reward and the header has no tag, so a tagged view is re-inflated for the header
		 * and an untagged one for a reward row.
		 */
		public View getView(int position, View contentView, ViewGroup parent)
		{
			// Check Context
			if (context == null || data == null) return null;

			// Is Header
			if (data.get(position) instanceof String)
			{
				// Check if Convert View
				if (contentView == null || contentView.getTag() != null)
				{
					// Inflate View
					contentView = LayoutInflater.from(context).inflate(R.layout.listview_item_reward_header, null);
				}

				contentView.findViewById(R.id.listview_item_reward_use_all).setOnClickListener(new View.OnClickListener()
				{
					public void onClick(View v)
					{
						RewardsAdapter.this.callback.onRewardClick(rewardIds);
					}
				});


				// The use-all button shows only when the stored preference is exactly the string
				// "true"; any other value, null included, hides it and makes it unclickable.
				if ("true".equals(AppPrefs.getInstance().getClaimAllRewardsEnabled())) 
				{
					contentView.findViewById(R.id.listview_item_reward_use_all).setVisibility(View.VISIBLE);
				}
				else {
					contentView.findViewById(R.id.listview_item_reward_use_all).setVisibility(View.GONE);
					contentView.findViewById(R.id.listview_item_reward_use_all).setClickable(false);
				}
			}
			// Is not Header
			else 
			{
				// Setup Item
				final CampaignReward reward = (CampaignReward)data.get(position);

				// Check if Convert View
				if (contentView == null || contentView.getTag() == null)
				{
					contentView = LayoutInflater.from(context).inflate(R.layout.listview_item_reward, null);
				}

				// Tag Convert View
				contentView.setTag(reward);

				// The reward's imageUrl is parsed as an ISO-8601 date; when that gives null, the
				// raw text follows "Expires" instead of an MM/dd date.
				Date expirationDate = DateUtils.dateFromISO8601DateString(reward.imageUrl);
				TextView expirationTextView = (TextView)contentView.findViewById(R.id.listview_item_reward_expiration);
				expirationTextView.setText("Expires " + (expirationDate == null ? reward.imageUrl : DateUtils.getMonthDayDisplayFromDate(expirationDate)));		
				TextView descriptionHeaderTextView = (TextView)contentView.findViewById(R.id.listview_item_reward_header);
				descriptionHeaderTextView.setText(reward.description);
				TextView descriptionSubHeaderTextView = (TextView)contentView.findViewById(R.id.listview_item_reward_sub_header);
				descriptionSubHeaderTextView.setText(reward.title);

				contentView.findViewById(R.id.listview_item_reward_use).setOnClickListener(new View.OnClickListener() 
				{
					public void onClick(View v) 
					{
						RewardsAdapter.this.callback.onRewardClick(new String[]{reward.code});
					}
				});

				// If the unread marker has a background, it is cast to GradientDrawable and tinted
				// with the branding navigation colour, which ColorUtils turns to black when unset.
				ImageView unreadImageView = (ImageView)contentView.findViewById(R.id.listview_item_reward_unread);
				Drawable unreadDrawable = unreadImageView.getBackground();
				if (unreadDrawable != null)
				{
					GradientDrawable shapeDrawable = (GradientDrawable)unreadDrawable;
					shapeDrawable.setColor(ColorUtils.convertStringColorToInt(IngoBranding.getInstance().getNavigationBackgroundColor()));
				}

				// A reward not yet enabled counts as unseen: the marker shows, onRewardViewed
				// fires, and enabled is set, so later binds hide the marker without calling back
				// again.
				if (reward.enabled) 
				{
					unreadImageView.setVisibility(View.INVISIBLE);
				}
				else 
				{
					unreadImageView.setVisibility(View.VISIBLE);

					// call the callback with the reward id
					this.callback.onRewardViewed(reward.code);

					reward.enabled = true;
				}
			}

			return contentView;
		}

	}

	public interface RewardsListCallback
	{
		public void onRewardClick(String[] rewardIds);
		public void onRewardViewed(String rewardId);
	}

	public RewardsList(Context context) 
	{
		super(context);
	}

	public RewardsList(Context context, AttributeSet attributes) 
	{
		super(context, attributes);
	}

	public RewardsList(Context context, AttributeSet attributes, int flags)
	{
		super(context, attributes);
	}

	/**
	 * Each call replaces the current adapter with a new one; response.campaignRewards must be
	 * non-null because the constructor reads its size.
	 */
	public void loadRewards(CampaignRewardsResponse response, Context context, RewardsListCallback callback)
	{
		RewardsAdapter adapter = new RewardsAdapter(response.campaignRewards, context, callback);
		this.setAdapter(adapter);
	}
	
}
