/*
 * ResponseVO subtype that adds a single complain payload, built either as an error response or as
 * a successful response carrying the complaint.
 */
package hu.obratix.complain.vo;

import hu.obratix.core.vo.ResponseVO;

import java.io.Serializable;

public class ComplainResponseVO extends ResponseVO implements Serializable{


    
	private static final long serialVersionUID = -3991267649721987324L;
	
	private ComplainVO complain;

	public ComplainResponseVO(){}
	
	/**
	 * Hands the error code to ResponseVO and sets complain to null, so an error response carries
	 * no payload.
	 */
	public ComplainResponseVO(String errorCode) {
		super(errorCode);
		this.complain=null;
	}

	/**
	 * Uses the no-argument ResponseVO constructor, then stores the given complaint, which may
	 * itself be null.
	 */
	public ComplainResponseVO(ComplainVO complain) {
		super();
		this.complain = complain;
	}

	public ComplainVO getComplain() {
		return complain;
	}

	public void setComplain(ComplainVO complain) {
		this.complain = complain;
	}

	
	
	
}
