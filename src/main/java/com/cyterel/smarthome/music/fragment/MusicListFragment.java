/*
 * Shows a list of Music items grouped under the uppercase letter each name starts with, plus a
 * side letter strip that jumps to a group and briefly shows the touched letter in a floating
 * overlay. getList builds charList (sorted distinct letters) and mapDatas (letter to songs in
 * input order). LetterAdapter draws one row per letter, each holding an inner ListView fed by a
 * MusicAdapter. playing_id is shared state: a song click or setPlayingId sets it, it marks the
 * playing row, and playNext/playPrevious step from it through musicList in its original order. The
 * overlay is added to the window in onViewCreated and removed in onDestroyView, so those two calls
 * stay paired.
 */
package com.cyterel.smarthome.music.fragment;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.SocketOperations;
import com.cyterel.smarthome.app.utils.TextUtils;
import com.cyterel.smarthome.app.widget.MyLetterListView;
import com.cyterel.smarthome.music.entity.Music;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class MusicListFragment extends Fragment {
	private Context context;
	private OverlayThread overlayThread;
	private List<String> charList;
	private ListView lv_music_list;
	private TextView overlay;
	private MyLetterListView letterListView;
	private LetterAdapter adapter;
	private Handler handler;
	/**
	 * getPlayingPosition compares song ids against this value; if no id equals it, the position is
	 * -1 and playNext and playPrevious start from the first song.
	 */
	private String playing_id = "-1";
	private String music_mac;
	private List<Music> musicList;
	private OnMusicClickListener musicClickListener;
	/**
	 * Its keys are exactly the strings in charList, and LetterAdapter looks groups up by them, so
	 * getList rebuilds both together.
	 */
	private Map<String, List<Music>> mapDatas;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// getArguments is dereferenced directly, so the fragment must be built through
		// newInstance.
		musicList = args.getParcelableArrayList("music_list");
		music_mac = args.getString("music_mac");
		context = getActivity();
		charList = new ArrayList<String>();
		mapDatas = new HashMap<String,List<Music>>();
	}

	public static final MusicListFragment newInstance(ArrayList<Music> list, String music_mac) {
		MusicListFragment fragment = new MusicListFragment();
		Bundle bundle = new Bundle(2);
		bundle.putParcelableArrayList("music_list", list);
		bundle.putString("music_mac", music_mac);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_music_list, null);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		lv_music_list = (ListView) view.findViewById(R.id.lv_letter_list);
		letterListView = (MyLetterListView) view.findViewById(R.id.letter_view);
		letterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
		handler = new Handler();
		overlayThread = new OverlayThread();
		initOverlay();
		// getList runs before the adapter is built because LetterAdapter keeps charList by
		// reference; later rebuilds clear and refill that same list, so notifyDataSetChanged is
		// enough.
		getList();
		adapter = new LetterAdapter(charList);
		lv_music_list.setAdapter(adapter);
		lv_music_list.setOnScrollListener(new AbsListView.OnScrollListener() {


			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Keeps the strip's highlighted letter in step with the top visible group; the
				// size check covers an empty charList or an index past its end.
				if (charList != null && charList.size() > firstVisibleItem) {
					letterListView.setCurLetter(charList.get(firstVisibleItem));
				}
				letterListView.invalidate();
			}
		});
	}

	@Override
	public void onDestroyView() {
		// Drops any pending hide before the overlay leaves the window, so OverlayThread never runs
		// on a removed view.
		handler.removeCallbacks(overlayThread);
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.removeView(overlay);
		super.onDestroyView();
	}

	/**
	 * Linear search that returns the letter's index in charList, or -1 when no song starts with
	 * it. With charList ["#","A","C"], "C" gives 2 and "B" gives -1.
	 */
	public int contansLetter(String s) {
		Log.i("abc", "s == " + s);
		int position = -1;
		for (int i = 0; i < charList.size(); i++) {
			if (charList.get(i).equals(s)) {
				position = i;
				break;
			}
		}
		return position;
	}
	private void getList() {
		charList.clear();
		mapDatas.clear();
		for (int i = 0; i < musicList.size(); i++) {
			Music music = musicList.get(i);
			// getAlpha returns either "#" or text that begins with an uppercase letter, so
			// charAt(0) always exists. For example, "hello" is keyed under "H".
			String letter = "" + getAlpha(music.getName()).charAt(0);
			if (!charList.contains(letter)) {
				charList.add(letter);
				List<Music> list = new ArrayList<Music>();
				list.add(music);
				mapDatas.put(letter, list);
			} else {
				List<Music> list = mapDatas.get(letter);
				list.add(music);
			}
		}
		// Only the letters are sorted; songs inside a group keep musicList order. "#" sorts before
		// "A", so that group comes first.
		Collections.sort(charList);
	}

	private class LetterAdapter extends BaseAdapter {
		private List<String> datas;

		public LetterAdapter(List<String> datas) {
			this.datas = datas;
		}

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_letter_list, null);
				holder = new ViewHolder(convertView);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String letter = datas.get(position);
			holder.alpha.setText(letter);
			List<Music> list = mapDatas.get(letter);
			// A fresh MusicAdapter is built on every bind. The group list is stored as the inner
			// ListView's tag, so the click listener reads the group from the clicked view instead
			// of from a captured variable.
			MusicAdapter musicAdapter = new MusicAdapter(list);
			holder.musicList.setTag(list);
			holder.musicList.setAdapter(musicAdapter);
			holder.musicList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					List<Music> data = (List<Music>) parent.getTag();
					Music music = data.get(position);
					// The id is stored before the callback, so a listener that calls playNext or
					// getPlayingPosition already sees the clicked song.
					playing_id = music.getId();
					if (musicClickListener != null) {
						musicClickListener.onClick(music);
					}
				}
			});

			return convertView;
		}

	}

	private class ViewHolder {
		ListView musicList;
		TextView alpha;
		public ViewHolder(View view) {
			musicList = (ListView) view.findViewById(R.id.lv_data_list);
			alpha = (TextView) view.findViewById(R.id.alpha);
			view.setTag(this);
		}

	}

	class MusicAdapter extends BaseAdapter {
		private List<Music> datas;
		public MusicAdapter(List<Music> datas) {
			this.datas = datas;
		}
		@Override
		public int getCount() {
			return datas.size();
		}
		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MusicHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_music_list, null);
				holder = new MusicHolder(convertView);
			} else {
				holder = (MusicHolder) convertView.getTag();
			}
			// Hides the divider under the last song of a group.
			if (position == datas.size() - 1) {
				holder.line.setVisibility(View.GONE);
			} else {
				holder.line.setVisibility(View.VISIBLE);
			}
			Music music = datas.get(position);
			holder.tv_music_name.setText(music.getName());
			if (music.getId().equals(playing_id)) {
				holder.iv_palying.setVisibility(View.VISIBLE);
			} else {
				holder.iv_palying.setVisibility(View.GONE);
			}
			return convertView;
		}
	}
	private class MusicHolder {
		private ImageView iv_palying;
		private TextView tv_music_name;
		private ImageView iv_music_new;
		private ImageView line;
		public MusicHolder(View view) {
			iv_palying = (ImageView) view.findViewById(R.id.iv_playing);
			tv_music_name = (TextView) view.findViewById(R.id.tv_music_name);
			iv_music_new = (ImageView) view.findViewById(R.id.iv_music_new);
			line = (ImageView) view.findViewById(R.id.line);
			view.setTag(this);
		}
	}

	private class LetterListViewListener implements
			MyLetterListView.OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(String s) {
			// The touched letter may have no songs, and then -1 leaves the list and the overlay
			// unchanged.
			int position = contansLetter(s);
			Log.i("abc", "position == " + position);
			if (position >= 0) {
				lv_music_list.setSelection(position);
				overlay.setText(charList.get(position));
				overlay.setVisibility(View.VISIBLE);
				// Cancelling before reposting restarts the 1500 ms timer, so the overlay hides 1.5
				// s after the last letter change, not after the first.
				handler.removeCallbacks(overlayThread);
				handler.postDelayed(overlayThread, 1500);
			}
		}
	}

	private class OverlayThread implements Runnable {
		@Override
		public void run() {
			overlay.setVisibility(View.GONE);
		}
	}

	/**
	 * The overlay is added straight to the window as an application panel that can neither take
	 * focus nor receive touches, so touches pass through to the list and the strip. It starts
	 * invisible.
	 */
	private void initOverlay() {
		overlay = (TextView) LayoutInflater.from(context).inflate(
				R.layout.overlay, null);
		overlay.setVisibility(View.INVISIBLE);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(overlay, lp);
	}

	/**
	 * Returns "#" for null or blank names. A name that starts with an ASCII letter gets only that
	 * letter, uppercased. Any other name gets the uppercased TextUtils.getFirstLetter result, kept
	 * only if it begins with a letter.
	 */
	private String getAlpha(String str) {
		if (str == null) {
			return "#";
		}
		if (str.trim().length() == 0) {
			return "#";
		}
		char c = str.trim().substring(0, 1).charAt(0);
		// 正则表达式，判断首字母是否是英文字母
		Pattern pattern = Pattern.compile("^[A-Za-z]+$");
		String pinyin = "";
		// For example, "rock" gives "R", while "7 Days" fails the pattern and goes through
		// TextUtils.
		if (pattern.matcher(c + "").matches()) {
			pinyin = (c + "").toUpperCase();
		} else {
			pinyin = TextUtils.getFirstLetter(str).toUpperCase();
		}
		// An empty result makes substring(0, 1) throw, which the catch maps to "#".
		try {
			if (pattern.matcher(pinyin.trim().substring(0, 1).charAt(0) + "")
					.matches()) {
				return pinyin;
			} else {
				return "#";
			}
		} catch (Exception e) {
			return "#";
		}
	}

	public void setPlayingId(String id) {
		Log.i("new log", "PlayingId id == " + id);
		// notifyDataSetChanged rebinds the letter rows, which build new MusicAdapters, so every
		// song row re-checks the new id.
		playing_id = id;
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * The index is into musicList in its original order, not the grouped display order.
	 */
	public int getPlayingPosition() {
		for (int i = 0; i < musicList.size(); i++) {
			Music music = musicList.get(i);
			if (music.getId().equals(playing_id)) {
				return i;
			}
		}
		return -1;
	}

	public void playNext() {
		if (musicList == null || musicList.size() == 0) {
			return;
		}
		int position = getPlayingPosition();
		String id = "";
		// Wraps around: with three songs, position 2 moves to index 0; an unmatched id also starts
		// at index 0.
		if (position == -1 || position == musicList.size() -1) {
			id = musicList.get(0).getId();
		} else {
			id = musicList.get(position + 1).getId();
		}
		SocketOperations.controlMusic("play", id, music_mac);
	}

	public void playPrevious() {
		if (musicList == null || musicList.size() == 0) {
			return;
		}
		int position = getPlayingPosition();
		String id = "";
		// An unmatched id starts at the first song, and position 0 wraps to the last song.
		if (position == -1) {
			id = musicList.get(0).getId();
		} else if (position == 0){
			id = musicList.get(musicList.size() -1).getId();
		} else {
			id = musicList.get(position - 1).getId();
		}
		SocketOperations.controlMusic("play", id, music_mac);
	}
	
	public int getMusicSize() {
		return musicList.size();
	}

	/**
	 * Before the view exists, only musicList is replaced, and onViewCreated groups it later;
	 * afterwards the groups are rebuilt in place.
	 */
	public void updateList(ArrayList<Music> list) {
		musicList = list;
		if (adapter != null) {
			getList();
			adapter.notifyDataSetChanged();
		} else {
			Log.i("MusicLog", "adapter == null");
		}
	}

	public void setOnMusicClickListener(OnMusicClickListener musicClickListener) {
		this.musicClickListener = musicClickListener;
	}

	public interface OnMusicClickListener {
		public void onClick(Music music);
	}

	/**
	 * The new address is used by later playNext and playPrevious calls.
	 */
	public void setMusic_mac(String music_mac) {
		Log.i("SetMac", "music_mac == " + music_mac);
		this.music_mac = music_mac;
	}
}
