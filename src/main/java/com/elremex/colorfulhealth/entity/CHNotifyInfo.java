/*
 * Records one scheduled notification: when it fires, which kind it is, and the id of the record it
 * came from.
 */
package com.elremex.colorfulhealth.entity;

import java.io.Serializable;
import java.util.Date;

public class CHNotifyInfo implements Serializable {

	public class Type {
		/**
		 * These four codes are the values described for the type field below.
		 */
		public static final int NOTITY_DRUG = 1;		// 吃药提醒
		public static final int NOTITY_PARGNANT = 2;	// 孕期提醒
		public static final int NOTITY_BABY_CARE = 3;	// 宝宝保健提醒
		public static final int NOTITY_VACCINATION = 4; // 儿童免疫提醒
	}
	
	public interface Status {
	}
	

	private static final long serialVersionUID = 1L;
	
	private int id;
	private long notifyDate;	// 通知日期
	private int type;			// 通知类型 1-吃药提醒 2-孕期提醒 3-宝宝保健提醒 4-儿童免疫提醒
	private int srcId;
	
	public int getId() {
		return id;
	}
	public long getNotifyDate() {
		return notifyDate;
	}
	public int getSrcId() {
		return srcId;
	}
	public int getType() {
		return type;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setNotifyDate(long notifyDate) {
		this.notifyDate = notifyDate;
	}
	public void setSrcId(int srcId) {
		this.srcId = srcId;
	}
	public void setType(int type) {
		this.type = type;
	}
	@Override
	public String toString() {
		// Treats notifyDate as milliseconds since the epoch, and toLocaleString formats it with
		// the default locale and time zone.
		Date data = new Date(notifyDate);
		return "CHNotifyInfo [id=" + id + ", notifyDate=" + data.toLocaleString() + ", type="
				+ type + ", srcId=" + srcId + "]";
	}
	
}
