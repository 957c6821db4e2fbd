/*
 * Turns a list of Fabu records into NewFaBuWithDistance rows sorted nearest first.
 * setOrderofDistance first asks setDistanceList for one distance per record, computed against the
 * location string stored by IsLogin. It then copies each record's fields, its distance and the gh
 * entry at the same index into a row, and sorts the rows by distance. list and gh are matched by
 * index, so gh needs at least as many entries as list, or an IndexOutOfBoundsException is thrown.
 */
package com.hyphenate.chatuidemo.fuwu.dal;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.symezo.db.Fabu;
import com.hyphenate.chatuidemo.Distance;
import com.hyphenate.chatuidemo.fuwu.entity.NewFaBuWithDistance;
import com.hyphenate.chatuidemo.newditu.GaoDeDao;
import com.belderio.update.IsLogin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 根据经纬度计算距离并为列表排序
 */
public class SetNewListWithDistance {
	private Context context;
	private List<Fabu> list;
	private List<String> gh;
	public SetNewListWithDistance(Context context, List<Fabu>list ,List<String> gh){
		this.context=context;
		this.list=list;
		this.gh=gh;
	}
	
	public  List<NewFaBuWithDistance> setOrderofDistance(){
		List<Double> finaldistance=setDistanceList();
			
		List<NewFaBuWithDistance> listwithDistance=new ArrayList<>(); 
		for (int i = 0; i < list.size(); i++) {
			String id=list.get(i).getId();
			String lxr=list.get(i).getLxr();
			String sex=list.get(i).getSex();
			String shoujihao=list.get(i).getShoujihao();
			String jiage=list.get(i).getJiage();
			String fuwuxiangmu=list.get(i).getFuwuxiangmu();
			String quyu=list.get(i).getQuyu();
			String shuoming=list.get(i).getShuoming();
			String fanwei=list.get(i).getFanwei();
			String cid=list.get(i).getCid();
			String jindu=list.get(i).getJindu();
			String weidu=list.get(i).getWeidu();
			String uid=list.get(i).getUid();
			String iszhaopin=list.get(i).getIszhaopin();
			String xueli_zhiwei=list.get(i).getXueli_zhiwei();
			String nian=list.get(i).getNian();
			String fu_id=list.get(i).getFu_id();
			String sname=list.get(i).getSname();
			String line=list.get(i).getLine();
			// When the stored location is malformed the distance list is empty, so every row gets
			// 0; Collections.sort is stable, so the input order is kept.
			double distance=i < finaldistance.size() ? finaldistance.get(i) : 0;
			String str_gh=gh.get(i);
			
			NewFaBuWithDistance tmp=new NewFaBuWithDistance(distance, id, lxr, sex, shoujihao, jiage, fuwuxiangmu, quyu, shuoming, fanwei, cid, jindu, weidu, uid, iszhaopin, xueli_zhiwei, nian, fu_id, sname, str_gh, line);
			
			listwithDistance.add(tmp);
		}
		Collections.sort(listwithDistance);
		
		return listwithDistance;
	}

	/**
	 * Expects the stored location as exactly two parts joined by "_". Any other shape returns an
	 * empty list. An item without coordinates gets 0. Any other unparsable coordinate, stored or
	 * in the item, throws NumberFormatException.
	 */
	public List<Double> setDistanceList() {
		String jingweidu=IsLogin.getJingweidu(context);
		String[] latitude_longitude=jingweidu.split("_");
		List<Double> finalDistance=new ArrayList<>();
		
		List<Double> mDistance=new ArrayList<>();
		
		if(latitude_longitude.length==2){
			for (int j= 0; j < list.size(); j++) {
				// A 0 here sorts the record ahead of every positive distance.
				if (list.get(j).getWeidu().isEmpty() || list.get(j).getJindu().isEmpty()) {
					mDistance.add(0.0);
					continue;
				}
				// The record's weidu is read as longitude and jindu as latitude; the stored string
				// gives latitude first and longitude second.
				double itemLongitude=Double.parseDouble(list.get(j).getWeidu());
				double itemLatitude=Double.parseDouble(list.get(j).getJindu());
				double myLongitude=Double.parseDouble(latitude_longitude[1]);
				double myLatitude=Double.parseDouble(latitude_longitude[0]);
				double my_distance=GaoDeDao.getDistance(itemLatitude, itemLongitude, myLatitude, myLongitude);
				// The value Distance.roundDouble returns for 2 is what gets logged and sorted, so
				// records whose rounded values match tie and keep their order.
				double rounded=Distance.roundDouble(my_distance, 2);
				Log.e("aaaaaaa", rounded+"");
				mDistance.add(rounded);
			}
			return mDistance;
		}else{
			return finalDistance;
		}
	}
	
	
	/**
	 * Shows str as a long toast through the context passed to the constructor.
	 */
	public void makeToast(String str){
		Toast.makeText(context, str, Toast.LENGTH_LONG).show();
	}

}
