/*
 * Handles a server response of black/white entries. onFinished parses the JSON and turns its
 * timestamp into a date string and a time string. It sends each "info" entry to the black-time
 * check here when the entry's "indexs" contains 0, and to one shared ButtonCloseResult otherwise.
 * The black-time check first looks for a matching "off" or "open" date range and falls back to the
 * weekend/workDay windows; it writes its verdict to the static GLib.isBlack. The specialDayClose
 * field carries the "off" result from isSpecialDayClose into isSpecialDayBlack, so those two must
 * run in that order.
 */
package com.raldador.lib.util;

import android.util.Log;

import com.raldador.lib.GLib;
import com.raldador.lib.net.GLibHttpCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 功能：处理返回黑白群信息
 */
public class BlackWhiteResult implements GLibHttpCallback {
    /**
     * Set by isSpecialDayClose, cleared at the start of each entry and when isSpecialDayBlack reads it.
     */
    private boolean specialDayClose = false;
    /**
     * 执行黑白群判断
     *
     */
    protected void excuteBlack(JSONObject jsonObject, String date, String time) {
    	JSONObject specialDayOpen = null;
    	JSONObject specialDayColse = null;
    	// Cleared so that a close result from an earlier entry cannot block this entry's open
    	// check.
    	this.specialDayClose = false;
    	// 如果节假日的“开”、“关”为空直接根据星期判断（周末 工作日）
    	if (jsonObject.isNull("open") && jsonObject.isNull("off")) {
            week(jsonObject, date, time);
		}else {
			
	    	if (!jsonObject.isNull("open")) {
	    		specialDayOpen = isSpecialDay(jsonObject, date, "open");
			}
	    	
	    	if (!jsonObject.isNull("off")) {
	    		specialDayColse = isSpecialDay(jsonObject, date, "off");
			}
	    	// 当当前日期不在“开”、“关”中，根据星期判断（周末 工作日）
	    	if (specialDayOpen == null && specialDayColse == null) {
				// The date lies in neither list, for example when only an "off" range exists and
				// it does not cover today, so the weekly schedule decides.
				week(jsonObject, date, time);
			}else {
				// 节假日“关”类中 优先级较高 优先判断
				if (specialDayColse != null) {
					// If only an "off" range matches and no "open" range does, nothing below runs
					// and GLib.isBlack keeps the value it had before this entry.
					isSpecialDayClose(specialDayColse, time);
				}
				// 在节假日的“开”、“关”判断
		    	if (specialDayOpen != null) {
		    		isSpecialDayBlack(specialDayOpen, time);
				}
			}
    	}
    }

    /**
     * 判断当前时间是否在黑时间中
     * @param times
     * @param nowTime
     */
    protected void isBlack (JSONArray times ,String nowTime)	{
		// Windows are tried in order. The first one covering nowTime sets true and stops, and each
		// miss before it sets false. An empty array leaves GLib.isBlack unchanged, and an entry
		// that fails to parse is skipped.
		for(int i = 0; i < times.length(); i++){
			try {
				JSONObject dayObj = times.getJSONObject(i);
				String startTime = dayObj.getString("start");
				String endTime = dayObj.getString("end");
				if (GLibDateUtil.isBetweenTimes(nowTime, startTime, endTime)) {
					GLib.isBlack = true;
					return;
				}else {
					GLib.isBlack = false;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
    }
    
    /**
     * 判断当前日期是否在节假日“开、关”时间段中
     * @param jsonObject
     * @param date 
     * @param type -- "open" / "off"
     * @return 对应的JSONObject
     */
    protected JSONObject isSpecialDay(JSONObject jsonObject, String date, String type) {
    	// Returns the first range whose start..end covers date. A missing key or wrong type is
    	// swallowed and gives null, which callers treat as no match.
    	try {
			JSONArray specialDays = jsonObject.getJSONArray(type);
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
    
    /**
     * 节假日“开”类根据时间判断黑白
     * @param jsonObject
     * @param time
     */
    protected void isSpecialDayBlack(JSONObject jsonObject, String time) {
    	try {
			// When isSpecialDayClose matched, the open day's windows are ignored and the flag is
			// consumed here.
			if (!specialDayClose) {
				JSONArray times = jsonObject.getJSONArray("times");
				isBlack(times, time);
			}else {
				this.specialDayClose = false;
			}
		} catch (Exception e) {
		}
    }
    
    /**
     * 节假日“关”类根据时间判断黑白
     * @param jsonObject
     * @param time
     */
    protected void isSpecialDayClose(JSONObject jsonObject, String time) {
    	try {
    		JSONArray specialTimes = jsonObject.getJSONArray("times");
    		for(int i = 0; i < specialTimes.length(); i++){
    			JSONObject specialDayObj = specialTimes.getJSONObject(i);

    			// Only a hit sets the flag; a miss leaves it false, as excuteBlack cleared it.
    			if (GLibDateUtil.isBetweenTimes(time, specialDayObj.getString("start"),
    					specialDayObj.getString("end"))) {
    				this.specialDayClose = true;
    				return ;
    			}
    		}
    	} catch (Exception e) {
    	}
    }
    
    @Override
    public void onError(String err) {
        Log.e("----CBLACK-----",err);
    }

    @Override
    public void onFinished(String data) {
        // An empty response changes nothing, not even GLib.isBlack or the button lists.
        if( !data.equals("") ){
            try {
            	GLib.isBlack = false;
            	// 每次收到新数据，清空数据
            	ButtonCloseResult.buttonMap = null;
            	ButtonCloseResult.itemOpenId = null;
            	ButtonCloseResult.itemVisableId = null;
            	
                JSONObject jsonObject = new JSONObject(data);
                JSONArray infoArray = jsonObject.getJSONArray("info");
                if (infoArray.length() == 0) {
                	return;
				}
                // One server timestamp supplies the date and time used for every entry below.
                long timeStamp = jsonObject.getLong("timestamp");
                String date = GLibDateUtil.timestampToDate(timeStamp);
                String time = GLibDateUtil.timestampToHour(timeStamp);
                // A single instance serves all button entries, so their indexs accumulate in the
                // shared static lists.
                ButtonCloseResult buttonCloseResult = new ButtonCloseResult();
                for (int index = 0; index < infoArray.length(); index++) {
					JSONObject infoObj = infoArray.getJSONObject(index);
					boolean isItem = true;
					
					JSONArray indexs = infoObj.getJSONArray("indexs");
					// 如果indexs中含有0 执行黑白群判断
					for (int j = 0; j < indexs.length(); j++) {
						int anInt = indexs.getInt(j);
						// An index of 0 marks a black/white entry; for example indexs [2, 0] goes
						// to excuteBlack and never to the button handler.
						if (anInt == 0) {
							excuteBlack(infoObj, date, time);
							isItem = false;
							break;
						}
					}
					if (isItem) {
						// 处理游戏外按钮显示、隐藏
						buttonCloseResult.onFinished(infoObj, date, time);
					}
				}
            } catch (JSONException e) {
                // A JSONException ends the loop, so later entries in this response are not
                // processed.
                e.printStackTrace();
            }
            
        }
    }
    
    public void week(JSONObject jsonObject, String date, String time)   {
    	 try {
             // isWeekend picks the "weekend" windows, otherwise "workDay". A missing array throws
             // and is only logged, leaving GLib.isBlack as it was.
             if (GLibDateUtil.isWeekend(date)) {
                 JSONArray weekend = jsonObject.getJSONArray("weekend");
                 isBlack(weekend, time);
             } else {
                 JSONArray workDay = jsonObject.getJSONArray("workDay");
                 isBlack(workDay, time);
             }
         } catch (Exception e) {
             e.printStackTrace();
         }
    }
}
