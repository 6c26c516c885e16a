/*
 * ORMLite entity for the Institution table, holding persisted columns with plain accessors and no
 * other logic; the field annotations set the key, uniqueness and nullability rules.
 */
package hu.obratix.modules.db.institution;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import hu.obratix.core.intf.IsomBean;

import java.io.Serializable;

@DatabaseTable(tableName="Institution")
public class Institution implements IsomBean<Long>, Serializable {

	private static final long serialVersionUID = -1195411999256455674L;

	/**
	 * id=true makes id the caller-supplied primary key; uniqueCombo pairs it with source so the
	 * same id and source pair cannot be stored twice.
	 */
	@DatabaseField(id=true, uniqueCombo=true)
	private Long id;
	
	@DatabaseField(canBeNull=true)
	private String category;
	
	@DatabaseField(uniqueCombo=true)
	private String source;
	
	/**
	 * canBeNull=false makes the column NOT NULL, so storing an Institution with a null name fails
	 * in the database.
	 */
	@DatabaseField(canBeNull=false)
	private String name;
	
	/**
	 * The same NOT NULL rule as for name applies to poi.
	 */
	@DatabaseField(canBeNull=false)
	private Long poi;
	
	@DatabaseField(canBeNull=true)
	private Long parent;
	
	@DatabaseField(canBeNull=true)
	private String subInstTitle;
	
	@DatabaseField(canBeNull=true)
	private Long position;
	
	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}
	

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id; 
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public Long getPoi() {
		return poi;
	}

	public void setPoi(Long poi) {
		this.poi = poi;
	}

	public Long getPosition() {
		return position;
	}

	public void setPosition(Long position) {
		this.position = position;
	}

	public String getSubInstTitle() {
		return subInstTitle;
	}

	public void setSubInstTitle(String subInstTitle) {
		this.subInstTitle = subInstTitle;
	}

	public Long getParent() {
		return parent;
	}

	public void setParent(Long parent) {
		this.parent = parent;
	}

}
