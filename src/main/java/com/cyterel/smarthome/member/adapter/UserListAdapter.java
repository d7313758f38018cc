/*
 * Binds each User in the activity's shared list to a row with a name, a role label, a
 * remaining-time or forever label, and a round avatar. Rows reuse their views through ViewHolder
 * tags. getTime turns the minute digits of yxrq and of the current time, both in yyyyMMddHHmm
 * form, into the number of minutes shown for users without the yongjiu value.
 */
package com.cyterel.smarthome.member.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.BitmapUtils;
import com.cyterel.smarthome.member.entity.User;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class UserListAdapter extends BaseAdapter {

	private Context context;
	private List<User> list;
	/**
	 * Launcher icon decoded once in the constructor and rounded per row as Glide's error image for
	 * avatars that fail to load.
	 */
	private Bitmap bitmap;
	private final String yongjiu = "202001010101";

	public UserListAdapter(Context context, List<User> list) {
		super();
		this.context = context;
		this.list = list;
		this.bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_list_user, null);
			holder = new ViewHolder();
			holder.tv_user_name = (TextView) convertView
					.findViewById(R.id.tv_user_name);
			holder.tv_user_time = (TextView) convertView
					.findViewById(R.id.tv_user_time);
			holder.tv_user_level = (TextView) convertView
					.findViewById(R.id.tv_user_level);
			holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.line = (ImageView) convertView.findViewById(R.id.line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Hides the divider only under the last row; a reused view needs the VISIBLE branch to
		// restore a divider it hid before.
		if (position == list.size() - 1) {
			holder.line.setVisibility(View.GONE);
		} else {
			holder.line.setVisibility(View.VISIBLE);
		}
		User user = list.get(position);
		// Falls back to mc when user_name is null or empty.
		if (!TextUtils.isEmpty(user.getUser_name())) {
			holder.tv_user_name.setText(user.getUser_name());
		} else {
			holder.tv_user_name.setText(user.getMc());
		}
		String level =null;
		// Level codes: 0 is an administrator, shown as permanent when yxrq equals yongjiu and as
		// temporary otherwise; 8 is an experience user; 1 is a member; any other code is shown as
		// UNKNOW followed by the code.
		switch (Integer.valueOf(user.getLevel())) {
			case 0:
				//判断是否永久
				if(user.getYxrq().equals(yongjiu)){
					level = context.getString(R.string.administrator);
				}else {
					level = context.getString(R.string.temporary_administrator);
				}
				break;
			case 8:
				level = context.getString(R.string.user_experience);
				break;
			case 1:
				level = context.getString(R.string.member);
				break;
			default:
				level = "UNKNOW" + user.getLevel();
				break;
		}
		holder.tv_user_level.setText(level);

		if (!user.getYxrq().equals(yongjiu)) {
			// Formats the current time in the same yyyyMMddHHmm layout that getTime slices from
			// yxrq, then appends the minutes suffix to the result.
			String formatTime = "yyyyMMddHHmm";

			long l_current = System.currentTimeMillis();
			SimpleDateFormat dateFormat = new SimpleDateFormat(formatTime);
			String now_date = dateFormat.format(new Date(l_current));

			String time = getTime(user.getYxrq(), now_date)
					+ context.getString(R.string.minutes);

			holder.tv_user_time.setText(time);
		} else {
			holder.tv_user_time.setText(R.string.forever);
		}
		//用户图标Glide初始化
		Glide
				.with(context)
				.load(""+user.getHeadimgurl())
				.error(new BitmapDrawable(context.getResources(), BitmapUtils.toRoundBitmap(bitmap)))
				.fitCenter()
				.bitmapTransform(new CropCircleTransformation(context))
				.into(holder.iv_icon);

		return convertView;
	}

	private class ViewHolder {

		TextView tv_user_name;
		TextView tv_user_level;
		TextView tv_user_time;
		ImageView line;
		ImageView iv_icon;
	}
	/**
	 * Returns the difference between the minute fields (characters 10 and 11) of two yyyyMMddHHmm
	 * strings, wrapped into 1..60 while hours and days are ignored. Example: minutes 45 and 30
	 * give 15; minutes 10 and 30 give -20, which becomes 40; equal minutes give 60. A string
	 * shorter than 12 characters, or a non-numeric minute field, makes the method return 0.
	 */
	public int getTime(String user_time,String user_time2)
	{
		try{
			Log.i("TimeTest", user_time + " " + user_time2);
			int h = Integer.valueOf((String)user_time.subSequence(10, 12));
			int h2 = Integer.valueOf((String)user_time2.subSequence(10, 12));
			int t = h - h2;
			if(t <= 0){
				t = 60+t;
			}
			return t;
		}catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}
}
