/*
 * Serializable holder describing one poll group, returned in a JpaResponse by getPollGroupList. It
 * has plain getters and setters with no checks. Every field is a wrapper type, so null stays
 * distinct from zero or false.
 */
package hu.obratix.poll.vo;

import hu.obratix.poll.enumeration.PollGroupType;

import java.io.Serializable;

public class PollGroupVo implements Serializable {

	/**
	 * Fixed serialization id; changing it makes instances serialized under the old id fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = -1509110736699982015L;

	/**
	 * Integer, not int, so a group with no count set reports null rather than 0; callers that
	 * unbox it must check first.
	 */
	private Integer answeredOptionCount;

	private String description;
	private Long id;
	private String name;

	/**
	 * Nothing here ties optionCount to answeredOptionCount; each is set on its own.
	 */
	private Integer optionCount;

	private Integer optionSelectTime;

	private PollGroupType type;

	/**
	 * The visibility bounds are plain Long values whose unit and ordering are up to whoever fills
	 * them; this class never compares them.
	 */
	private Long visibleFrom;

	private Long visibleTo;

	public Integer getAnsweredOptionCount() {
		return answeredOptionCount;
	}

	public void setAnsweredOptionCount(Integer answeredOptionCount) {
		this.answeredOptionCount = answeredOptionCount;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public PollGroupType getType() {
		return type;
	}

	public void setType(PollGroupType type) {
		this.type = type;
	}

	public Integer getOptionSelectTime() {
		return optionSelectTime;
	}

	public void setOptionSelectTime(Integer optionSelectTime) {
		this.optionSelectTime = optionSelectTime;
	}

	public Long getVisibleFrom() {
		return visibleFrom;
	}

	public void setVisibleFrom(Long visibleFrom) {
		this.visibleFrom = visibleFrom;
	}

	public Long getVisibleTo() {
		return visibleTo;
	}

	public void setVisibleTo(Long visibleTo) {
		this.visibleTo = visibleTo;
	}

	public Integer getOptionCount() {
		return optionCount;
	}

	public void setOptionCount(Integer optionCount) {
		this.optionCount = optionCount;
	}

}
