/*
 * Shows search categories as text labels and can highlight one of them. setSelectBg records the
 * chosen position, turns selection mode on and redraws the list. Until setSelectBg is first
 * called, no row is highlighted.
 */
package com.rennonix.gamegift.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennonix.gamegift.bean.SearchType;
import com.rennonix.gamegift.utils.SubStringUtil;

import java.util.List;

import unnamed.LabelHolder;

public class SearchTypeAdapter extends BaseAdapter{

	private Context context;
	private List<SearchType> types;	
	private LayoutInflater inflater;
	/**
	 * This value matters only once selectMode is 1, and it starts at 0.
	 */
	private int selectedPosition;
	private int selectMode = 0;			//0=不选中状态,1=选中状态
	
	public SearchTypeAdapter(Context context, List<SearchType> data) {
		this.context = context;
		types = data;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return types.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the SearchType, so getItem gives callers an
		// Integer.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LabelHolder holder;
		if(convertView == null){
			convertView = inflater.inflate(2130903080, null);
			holder = new LabelHolder();
			LabelHolder.setLabel(holder, (TextView)convertView.findViewById(2130968759));
			convertView.setTag(holder);
		}else{
			holder = (LabelHolder) convertView.getTag();
		}
		
		SearchType type = types.get(position);	
		LabelHolder.getLabel(holder).setText(SubStringUtil.getSubGameName(type.getName()));
		
		// Every branch sets the background. A recycled label that was highlighted before is
		// therefore cleared when it shows another position.
		if(selectMode==1){			
			if(position==selectedPosition){
				LabelHolder.getLabel(holder).setBackgroundResource(2130837571);
			}else{			
				LabelHolder.getLabel(holder).setBackgroundDrawable(null);
			}
		}else{
			LabelHolder.getLabel(holder).setBackgroundDrawable(null);
		}
		
		return convertView;
	}
	
	/**
	 * Only one row can be highlighted at a time. Calling this again moves the highlight, and
	 * nothing here turns selection mode back off.
	 */
	public void setSelectBg(int position){
		selectedPosition = position;
		selectMode=1;
		notifyDataSetChanged();
	}
	
	

}
