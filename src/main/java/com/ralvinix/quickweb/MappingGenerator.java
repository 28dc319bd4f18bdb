/*
 * Writes a Hibernate hbm.xml mapping for a model class from an inline StringTemplate. The table
 * name and a derived sequence name fill the header. Each JavaBeans property found by
 * introspection, other than class and id, becomes one property element. The id is fixed in the
 * template as a long ID column with a native generator.
 */
package com.ralvinix.quickweb;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.File;

import org.antlr.stringtemplate.StringTemplate;

public class MappingGenerator extends Generator {
	private String idStrategy;
	private String tableName;
	private String destDir;

	public MappingGenerator(String className, String idStrategy,
			String tableName, String destDir) {
		super(className);
		this.idStrategy = idStrategy;
		this.destDir = destDir;
		this.tableName = tableName;

		if (tableName == null || "".equals(tableName.trim())) {
			// Default table name: model Case gives CASE.
			this.tableName = model.getSimpleName().toUpperCase();
		}
	}

	public void execute() {
		System.out.print("Generating mapping file...");
		StringTemplate template = new StringTemplate(hbmTemplate);

		template.setAttribute("table", getTableName());
		template.setAttribute("className", className);
		// Table CASES gives sequence CASES_SEQ.
		template.setAttribute("sequence", getTableName() + "_SEQ");
		try {
			BeanInfo info = Introspector.getBeanInfo(model);
			PropertyDescriptor[] descs = info.getPropertyDescriptors();
			for (PropertyDescriptor desc : descs) {
				// class comes from getClass, and id is already mapped by the fixed id block, so
				// both are left out.
				if (!desc.getName().equals("class")
						&& !desc.getName().equals("id"))
					template.setAttribute("fields", new Field(desc));
			}

			// For destDir src and class org.egov.lcms.models.Case, this writes
			// src/org/egov/lcms/models/Case.hbm.xml; an existing file is kept.
			writeToFile(template.toString(), destDir + File.separator
					+ className.replace(".", File.separator) + ".hbm.xml");
			System.out.println("Done");
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

	public String getIdStrategy() {
		return idStrategy;
	}

	public String getTableName() {
		return tableName;
	}

	public void setIdStrategy(String idStrategy) {
		this.idStrategy = idStrategy;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	private static final String hbmTemplate = "<?xml version=\"1.0\"?>\n"
			+ "<!DOCTYPE hibernate-mapping\n"
			+ "PUBLIC \"-//Hibernate/Hibernate Mapping DTD//EN\"\n"
			+ "\"http://hibernate.sourceforge.net/hibernate-mapping-3.0.dtd\">\n"
			+ "<hibernate-mapping>\n"
			+ "<class name=\"$className$\" table=\"$table$\">\n"
			+ "\t\t<id\n"
			+ "\t\t\tname=\"id\"\n"
			+ "\t\t\tcolumn=\"ID\"\n"
			+ "\t\t\ttype=\"long\"\n"
			+ "\t\t\tunsaved-value=\"null\">\n"
			+ "\t\t\t<generator class=\"native\">\n"
			+ "\t\t\t\t<param name=\"sequence\">" + "$sequence$"
			+ "</param>\n"
			+ "\t\t\t</generator>\n"
			+ "\t\t</id>\n"
			+ "$fields:{f|"
			+ "    <property\n"
			+ "\t    name=\""
			+ "$f.name$"
			+ "\"\n"
			+ "\t    column=\"$f.column$\"\n"
			+ "\t    type=\"$f.columnType$\"\n"
			+ "    />\n"
			+ "}$" + "</class>\n" + "</hibernate-mapping>\n";

	public static void main(String[] args) {
		new MappingGenerator("org.egov.lcms.models.Case", null, "CASES", "src")
				.execute();
	}
}
