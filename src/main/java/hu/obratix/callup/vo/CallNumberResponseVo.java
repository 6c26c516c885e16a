/*
 * Serializable response pairing a string identifier and a call number with a list of patient
 * schedules and a separate schedule count. Callers fill it through setters and read it back
 * through getters.
 */
package hu.obratix.callup.vo;

import java.io.Serializable;
import java.util.List;

public class CallNumberResponseVo implements Serializable {
	private static final long serialVersionUID = -7672509897963381293L;
	
	private String hisId;
	private String callNumber;
	private List<PatientScheduleVo> sceduleList;
	/**
	 * Starts at 0 and is set on its own; this class never syncs it with the size of sceduleList,
	 * so the two can disagree.
	 */
	private int scheduleCount=0;
	
	public String getHisId() {
		return hisId;
	}

	public void setHisId(String hisId) {
		this.hisId = hisId;
	}

	public String getCallNumber() {
		return callNumber;
	}

	public void setCallNumber(String callNumber) {
		this.callNumber = callNumber;
	}

	public List<PatientScheduleVo> getSceduleList() {
		return sceduleList;
	}

	public void setSceduleList(List<PatientScheduleVo> sceduleList) {
		this.sceduleList = sceduleList;
	}

	public int getScheduleCount() {
		return scheduleCount;
	}

	public void setScheduleCount(int scheduleCount) {
		this.scheduleCount = scheduleCount;
	}
}
