/*
 * Mutable bean for one drug notification setting: identifiers, the drug and its picture name, dose
 * counts, interval settings, an on/off flag, two long time values, SMS settings and notify dates.
 * It is Serializable so that deepClone can copy it by writing the whole object to an in-memory
 * byte stream and reading it back. That gives an independent instance a caller can edit without
 * touching the original. All fields are primitives or strings, so the copy carries every field.
 */
package com.elremex.colorfulhealth.entity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class DrugNotifyInfo implements Serializable, Cloneable{

	/**
	 * deepClone writes and reads its bytes within one call against the same loaded class, so this
	 * value cannot mismatch there. Serialized forms stored elsewhere still depend on it matching.
	 */
	private static final long serialVersionUID = 1L;

	private int drugid;
	
	private long userid;
	
	private String username;
	
	private String drugname;
	
	private String drugpicname;
	
	private int times1day;
	
	private int number1times;
	
	private int interval;
	
	private String intervalFirst;
	
	private int intervalWay;
	
	/**
	 * Reached through isOpened() and setOpened(), not through accessors named after the field.
	 */
	private boolean isopened;
	
	private long starttime;
	
	private int lastdays;
	
	private int smsIsopened;
	
	private String smsto;
	
	private String smscontent;
	
	private long overtime;
	
	private int begin;
	
	private String notityDates;
	
	/**
	 * Read through isMine() and set through setIsMine(); toString does not print it.
	 */
	private boolean isMine;
	
	/**
	 * Returns a copy made by Java serialization, or null if writing or reading throws, so callers
	 * must check for null before using the result.
	 */
	public DrugNotifyInfo deepClone(){
	     if(this != null){
	       try {
	           // Write the object out to a byte array
	           ByteArrayOutputStream bos = new ByteArrayOutputStream();
	           ObjectOutputStream out = new ObjectOutputStream(bos);
	           out.writeObject(this);
	           // Closing flushes any buffered bytes into bos, so it has to happen before
	           // toByteArray is taken; otherwise the array could be incomplete and reading it back
	           // would fail.
	           out.close();

	           // Make an input stream from the byte array and read
	           // a copy of the object back in.
	           ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
	           ObjectInputStream in = new ObjectInputStream(bis);
	           // readObject builds a fresh instance from the bytes; the cast holds because those
	           // bytes were just written from a DrugNotifyInfo.
	           DrugNotifyInfo deepClonedDrugNotifyInfo = (DrugNotifyInfo)in.readObject();
	           in.close();
	           return deepClonedDrugNotifyInfo ;

	       } catch (IOException e) {
	           // Either exception prints its stack trace and falls through to the null return
	           // below.
	           e.printStackTrace();
	       } catch (ClassNotFoundException e) {
	           e.printStackTrace();
	       }
	     
	         return null;
	     }
	     
	     return null;   
	}
	
	public int getBegin() {
		return begin;
	}

	public int getDrugid() {
		return drugid;
	}

	public String getDrugname() {
		return drugname;
	}

	public String getDrugpicname() {
		return drugpicname;
	}

	public int getInterval() {
		return interval;
	}

	public String getIntervalFirst() {
		return intervalFirst;
	}

	public int getIntervalWay() {
		return intervalWay;
	}

	public int getLastdays() {
		return lastdays;
	}

	public String getNotityDates() {
		return notityDates;
	}

	public int getNumber1times() {
		return number1times;
	}

	public long getOvertime() {
		return overtime;
	}

	public int getSmsIsopened() {
		return smsIsopened;
	}

	public String getSmscontent() {
		return smscontent;
	}

	public String getSmsto() {
		return smsto;
	}

	public long getStarttime() {
		return starttime;
	}

	public int getTimes1day() {
		return times1day;
	}

	public long getUserid() {
		return userid;
	}

	public String getUsername() {
		return username;
	}
	public boolean isMine() {
		return isMine;
	}
	public boolean isOpened() {
		return isopened;
	}

	public void setBegin(int begin) {
		this.begin = begin;
	}

	public void setDrugid(int drugid) {
		this.drugid = drugid;
	}

	public void setDrugname(String drugname) {
		this.drugname = drugname;
	}

	public void setDrugpicname(String drugpicname) {
		this.drugpicname = drugpicname;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public void setIntervalFirst(String intervalFirst) {
		this.intervalFirst = intervalFirst;
	}

	public void setIntervalWay(int intervalWay) {
		this.intervalWay = intervalWay;
	}

	public void setIsMine(boolean isMine) {
		this.isMine = isMine;
	}

	public void setLastdays(int lastdays) {
		this.lastdays = lastdays;
	}

	public void setNotityDates(String notityDates) {
		this.notityDates = notityDates;
	}

	public void setNumber1times(int number1times) {
		this.number1times = number1times;
	}

	
	public void setOpened(boolean isopened) {
		this.isopened = isopened;
	}

	public void setOvertime(long overtime) {
		this.overtime = overtime;
	}

	public void setSmsIsopened(int smsIsopened) {
		this.smsIsopened = smsIsopened;
	}

	public void setSmscontent(String smscontent) {
		this.smscontent = smscontent;
	}

	public void setSmsto(String smsto) {
		this.smsto = smsto;
	}

	public void setStarttime(long starttime) {
		this.starttime = starttime;
	}

	public void setTimes1day(int times1day) {
		this.times1day = times1day;
	}

	public void setUserid(long userid) {
		this.userid = userid;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	@Override
	public String toString() {
		// Lists every field except isMine.
		return "DrugNotifyInfo [drugid=" + drugid + ", userid=" + userid
				+ ", username=" + username + ", drugname=" + drugname
				+ ", drugpicname=" + drugpicname + ", times1day=" + times1day
				+ ", number1times=" + number1times + ", interval=" + interval
				+ ", intervalFirst=" + intervalFirst + ", intervalWay="
				+ intervalWay + ", isopened=" + isopened + ", starttime="
				+ starttime + ", lastdays=" + lastdays + ", smsIsopened="
				+ smsIsopened + ", smsto=" + smsto + ", smscontent="
				+ smscontent + ", overtime=" + overtime + ", begin=" + begin
				+ ", notityDates=" + notityDates + "]";
	}
	
	
}
