// Stand-in for the legal case model of the eGov LCMS web application that quickweb scaffolds.
package org.egov.lcms.models;

import java.util.Date;

public class Case {
	private Long id;
	private String caseNumber;
	private Date filedOn;
	private int hearings;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCaseNumber() {
		return caseNumber;
	}

	public void setCaseNumber(String caseNumber) {
		this.caseNumber = caseNumber;
	}

	public Date getFiledOn() {
		return filedOn;
	}

	public void setFiledOn(Date filedOn) {
		this.filedOn = filedOn;
	}

	public int getHearings() {
		return hearings;
	}

	public void setHearings(int hearings) {
		this.hearings = hearings;
	}
}
