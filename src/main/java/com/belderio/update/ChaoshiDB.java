package com.belderio.update;

/**
 * One goods row of a supermarket: name, price, id, description, whether it is chosen ("yes"/"no")
 * and the quantity, as ChaoshiActivity fills it from the shop's "list" and ChaoshiAdapter edits it.
 * The getters hand back the very strings they were given (ChaoshiActivity compares getXuanzhe()
 * with == "yes").
 */
public class ChaoshiDB
{
	private String name;
	private String qianqian;
	private String id;
	private String code;
	private String xuanzhe;
	private String suliang;
	private String imagePath;

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getQianqian()
	{
		return qianqian;
	}

	public void setQianqian(String qianqian)
	{
		this.qianqian = qianqian;
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getCode()
	{
		return code;
	}

	public void setCode(String code)
	{
		this.code = code;
	}

	public String getXuanzhe()
	{
		return xuanzhe;
	}

	public void setXuanzhe(String xuanzhe)
	{
		this.xuanzhe = xuanzhe;
	}

	public String getSuliang()
	{
		return suliang;
	}

	public void setSuliang(String suliang)
	{
		this.suliang = suliang;
	}

	public void setImagePath(String imagePath)
	{
		this.imagePath = imagePath;
	}
}
