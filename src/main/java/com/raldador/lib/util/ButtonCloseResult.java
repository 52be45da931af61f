/*
 * Works out which in-game buttons to show or hide, one "info" entry at a time, from the date and
 * time strings passed in by BlackWhiteResult. onFinished stores the entry's indexs and clears the
 * flags. analysisInfoArray then tests an "off" date range, then an "open" one, and falls back to
 * the weekend/workDay windows when neither flag got set. Matching indexs are gathered in the
 * static lists, which buttonMap exposes under "open" (itemVisableId) and "off" (itemOpenId). The
 * constructor must run before any entry is handled, because it allocates those statics.
 */
package com.raldador.lib.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ButtonCloseResult {

	/**
	 * Static and shared by every instance; each construction replaces it, so earlier results are
	 * lost.
	 */
	public static Map buttonMap = null;
	
	public static List itemVisableId = null;
	
	public static List itemOpenId = null;
	
	/**
	 * One instance handles every button entry in a response, so onFinished clears these flags for
	 * each entry.
	 */
	private boolean specialDayOpen = false;
	
	private boolean specialDayVisable = false;
	
	/**
	 * The indexs of the entry being handled, set by onFinished before analysis.
	 */
	private JSONArray itemJsonArray = null;
	
	public ButtonCloseResult() {
		ButtonCloseResult.buttonMap = new HashMap();
		ButtonCloseResult.itemVisableId = new ArrayList();
		ButtonCloseResult.itemOpenId = new ArrayList();
	}
	/**
     * 执行统计游戏内按钮显隐
     *
     */
	protected void analysisInfoArray(JSONObject jsonObject, String date, String time) {
		JSONObject specialDayOpen = null;
		JSONObject specialDayVisable = null;
		if (jsonObject.isNull("open") && jsonObject.isNull("off")) {
			week(jsonObject, date, time);
		}else {
			
			if (!jsonObject.isNull("open")) {
				specialDayOpen = isSpecialDay(jsonObject, date, "open");
			}
			
			if (!jsonObject.isNull("off")) {
				specialDayVisable = isSpecialDay(jsonObject, date, "off");
			}
			
			if (specialDayOpen == null && specialDayVisable == null ) {
				week(jsonObject, date, time);
			}else {
				if (specialDayVisable != null) {
					// isSpecialDayOpen takes the "off" entry and sets this.specialDayOpen, which
					// then keeps isSpecialDayVisable from checking the "open" entry.
					isSpecialDayOpen(specialDayVisable, time);
				}
				
				if (specialDayOpen != null) {
					isSpecialDayVisable(specialDayOpen, time);
				}
				// Unlike BlackWhiteResult, a matched date range whose times all miss still falls
				// back to the weekly windows.
				if (!this.specialDayVisable && !this.specialDayOpen) {
					week(jsonObject, date, time);
				}
			}
		}
	}
	/**
     * 判断当前时间是否在显示时间中
     * @param timesJSONArray
     * @param nowTime
     */
    protected void isBlack (JSONArray timesJSONArray ,String nowTime)	{
		// Only the first window covering nowTime counts. For example, a match with indexs [3, 5]
		// adds 3 and 5 to itemVisableId. A later entry with [5, 7] then adds only 7, and both land
		// in the same list mapped to "open".
		for(int i = 0; i < timesJSONArray.length(); i++){
			try {
				JSONObject dayObj = timesJSONArray.getJSONObject(i);
				String startTime = dayObj.getString("start");
				String endTime = dayObj.getString("end");
				if (GLibDateUtil.isBetweenTimes(nowTime, startTime, endTime)) {
					// With empty indexs nothing is recorded and buttonMap is left as it was.
					if (this.itemJsonArray.length() != 0) {
						for (int j = 0; j < this.itemJsonArray.length(); j++) {
							int itemInt = this.itemJsonArray.getInt(j);
							// contains and add box the int, so duplicates are found by Integer
							// value.
							if (!ButtonCloseResult.itemVisableId.contains(itemInt)) {
								ButtonCloseResult.itemVisableId.add(itemInt);
							}
						}
						ButtonCloseResult.buttonMap.put("open", ButtonCloseResult.itemVisableId);
						Log.e("GLibUp ButtonClose", "itemVisable = " + ButtonCloseResult.itemVisableId);
					}else {
						return;
					}
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
    }
    
    protected JSONObject isSpecialDay(JSONObject jsonObject, String date, String string) {
    	try {
			JSONArray specialDays = jsonObject.getJSONArray(string);
			for(int i = 0; i < specialDays.length(); i++){
				JSONObject dayObj = specialDays.getJSONObject(i);
				if (GLibDateUtil.isBetweenDate(date, dayObj.getString("start"),
						dayObj.getString("end"))) {
					return dayObj;
				}
			}
		} catch (Exception e) {
		}
		return null;
    }
    
    protected void isSpecialDayOpen(JSONObject jsonObject, String time) {
    	try {
    		JSONArray specialTimes = jsonObject.getJSONArray("times");
    		for(int i = 0; i < specialTimes.length(); i++){
    			JSONObject specialDayObj = specialTimes.getJSONObject(i);

    			if (GLibDateUtil.isBetweenTimes(time, specialDayObj.getString("start"),
    					specialDayObj.getString("end"))) {
    				// Set before the indexs check, so even an entry with empty indexs blocks the
    				// open check and the weekly fallback.
    				this.specialDayOpen = true;
    				if (this.itemJsonArray.length() != 0) {
    					for (int j = 0; j < this.itemJsonArray.length(); j++) {
    						int itemInt = this.itemJsonArray.getInt(j);
    						if (!ButtonCloseResult.itemOpenId.contains(itemInt)) {
    							ButtonCloseResult.itemOpenId.add(itemInt);
    						}
    					}
    					ButtonCloseResult.buttonMap.put("off", ButtonCloseResult.itemOpenId);
    					Log.e("GLibUp ButtonClose", "SpecialDayOpen = " + ButtonCloseResult.itemOpenId);
    				}else {
    					return;
    				}
    				return ;
    			}else {
    				// A miss clears the flag, but the loop returns on the first hit, so the flag
    				// ends true only if some window matched.
    				this.specialDayOpen = false;
    			}
    		}
    	} catch (Exception e) {
    	}
    }
    
    protected void isSpecialDayVisable(JSONObject jsonObject, String time) {
    	try {
    		// Skipped when the "off" day's times already matched.
    		if (!this.specialDayOpen) {
    			JSONArray specialTimes = jsonObject.getJSONArray("times");
    			for(int i = 0; i < specialTimes.length(); i++){
    				JSONObject specialDayObj = specialTimes.getJSONObject(i);
    				
    				if (GLibDateUtil.isBetweenTimes(time, specialDayObj.getString("start"),
    						specialDayObj.getString("end"))) {
    					this.specialDayVisable = true;
    					if (this.itemJsonArray.length() != 0) {
    						for (int j = 0; j < this.itemJsonArray.length(); j++) {
    							int itemInt = this.itemJsonArray.getInt(j);
    							if (!ButtonCloseResult.itemVisableId.contains(itemInt)) {
    								ButtonCloseResult.itemVisableId.add(itemInt);
    							}
    						}
    						ButtonCloseResult.buttonMap.put("open", ButtonCloseResult.itemVisableId);
    						Log.e("GLibUp ButtonClose", "specialdayVisable = " + ButtonCloseResult.itemVisableId);
    					}else {
    						return;
    					}
    					return ;
    				}else {
    					this.specialDayVisable = false;
    				}
    			}
    		}
    	} catch (Exception e) {
    		
    	}
    }
    
    public void week(JSONObject jsonObject, String date, String time)   {
    	try {
    		if (GLibDateUtil.isWeekend(date)) {
    			JSONArray weekend = jsonObject.getJSONArray("weekend");
    			this.isBlack(weekend, time);
    		} else {
    			JSONArray workDay = jsonObject.getJSONArray("workDay");
    			this.isBlack(workDay, time);
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
	public void onFinished(JSONObject jsonObject, String date, String time) {
		try {
			// A missing "indexs" throws and is swallowed, so the entry is ignored.
			this.itemJsonArray = jsonObject.getJSONArray("indexs");
			this.specialDayOpen = false;
			this.specialDayVisable = false;
			analysisInfoArray(jsonObject, date, time);
		} catch (Exception e) {
		}
		
	}
}
