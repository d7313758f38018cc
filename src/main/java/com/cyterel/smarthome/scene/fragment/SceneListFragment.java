/*
 * Shows one of two application-held scene lists, chosen by the type argument, in one of two modes.
 * In edit mode a swipe-delete list forwards edit and delete events to clickListener. In chose mode
 * a plain list reports the tapped scene to choseListener and highlights it. Arguments must be set
 * through newInstance before onCreate, which must run before onCreateView. updateList only redraws
 * from the list fetched in onCreate.
 */
package com.cyterel.smarthome.scene.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.widget.draglistview.DragDelListView;
import com.cyterel.smarthome.scene.adapter.SceneChoseAdapter;
import com.cyterel.smarthome.scene.adapter.SceneListAdapter;
import com.cyterel.smarthome.scene.entity.Scene;

import java.util.List;

public class SceneListFragment extends Fragment {
	
	private DragDelListView lv_list;
	/**
	 * Holds a SceneChoseAdapter or a SceneListAdapter depending on mode; it is null until
	 * onCreateView runs.
	 */
	private BaseAdapter adapter;
	private ListView lv_normal_list;
	
	public static final int TYPE_YX_SCENE = 0;
	public static final int TYPE_WX_SCENE = 1;
	
	public static final int MODE_EDIT = 0;              //编辑模式
	public static final int MODE_CHOSE = 1;             //点击选择模式
	
	private int type;
	private int mode;
	
	/**
	 * Sce_id of the scene to show as selected when the chose mode list first appears.
	 */
	private String cur_id;
	
	
	
	private List<Scene> sceneList;
	private Context context;
	private View view;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Throws NullPointerException if the fragment was created without arguments; newInstance
		// always sets them.
		Bundle bundle = getArguments();
		type = bundle.getInt("type");
		mode = bundle.getInt("mode");
		cur_id = bundle.getString("cur_id");
		
		// Any type other than TYPE_YX_SCENE, not just TYPE_WX_SCENE, loads the second list.
		if(type == TYPE_YX_SCENE) {
			sceneList = MyApplication.getInstance().getYxSceneList();
		}
		else {
			sceneList = MyApplication.getInstance().getWxSceneList();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		view = inflater.inflate(R.layout.fragment_list, null);
		context = getActivity();
		lv_list = (DragDelListView) view.findViewById(R.id.lv_list);
		lv_normal_list = (ListView) view.findViewById(R.id.lv_normal_list);
		
		// Both lists come from one layout; only the one matching mode is made visible, and the
		// other is hidden with GONE.
		if(mode == MODE_CHOSE) {
			lv_list.setVisibility(View.GONE);
			lv_normal_list.setVisibility(View.VISIBLE);
			adapter = new SceneChoseAdapter(context, sceneList, cur_id);
			lv_normal_list.setAdapter(adapter);
			lv_normal_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// position indexes sceneList directly, because the adapter was given that same
					// list.
					Scene scene = sceneList.get(position);
					if(choseListener != null) {
						choseListener.onChose(scene);
					}
					((SceneChoseAdapter)adapter).setSelect(scene.getSce_id());
					adapter.notifyDataSetChanged();
				}
			});
		}
		else {
			// Any mode other than MODE_CHOSE ends up here, including MODE_EDIT.
			lv_list.setVisibility(View.VISIBLE);
			lv_normal_list.setVisibility(View.GONE);
			adapter = new SceneListAdapter(context, sceneList);
			lv_list.setAdapter(adapter);
			((SceneListAdapter)adapter).setSceneEditClickListener(new SceneListAdapter.SceneEditClickListener() {
				@Override
				public void onEdit(Scene scene) {
					if(clickListener != null) {
						clickListener.onEdit(scene);
					}
				}
				@Override
				public void onDelete(Scene scene) {
					if(clickListener != null) {
						// type is passed along so the receiver knows which of the two lists the
						// deleted scene came from.
						clickListener.onDelete(scene, type);
					}
				}
			});
		}
		
		
		return view;
		
	}
	
	/**
	 * 更新
	 */
	public void updateList() {
		// Throws NullPointerException if called before onCreateView has created the adapter.
		adapter.notifyDataSetChanged();
	}	
	
	/**
	 * Stores the three values that onCreate reads back under the same keys.
	 */
	public static final SceneListFragment newInstance(int type, int mode, String cur_id) {
		SceneListFragment fragment = new SceneListFragment();
	    Bundle bundle = new Bundle(2);
	    bundle.putInt("type", type);
	    bundle.putInt("mode", mode);
	    bundle.putString("cur_id", cur_id);
	    fragment.setArguments(bundle);
	    return fragment;
	}
	
	public interface OnSceneEditClickListener {
		//编辑事件
		public void onEdit(Scene scene);
		//删除事件
		public void onDelete(Scene scene, int type);
	}
	
	/**
	 * May stay null; edit and delete events are then dropped.
	 */
	public OnSceneEditClickListener clickListener;
	public void setOnSceneEditClickListener(OnSceneEditClickListener mListener) {
		this.clickListener = mListener;
	}
	
	public interface OnSceneChoseListener {
		//选择事件
		public void onChose(Scene scene);
	}
	
	/**
	 * May stay null; taps still move the highlight but nobody is told.
	 */
	public OnSceneChoseListener choseListener;
	public void setOnSceneChoseClickListener(OnSceneChoseListener mListener) {
		this.choseListener = mListener;
	}

}
