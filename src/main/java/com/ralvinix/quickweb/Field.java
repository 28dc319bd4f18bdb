/*
 * Holds one bean property as a mapping field: its name, that name upper-cased as the column, and
 * the property type's class name.
 */
package com.ralvinix.quickweb;

import java.beans.PropertyDescriptor;

public class Field {
	private String name;
	private String column;
	private String columnType;

	public Field(PropertyDescriptor descriptor) {
		this.name = descriptor.getName();
		this.column = name.toUpperCase();
		// Class.getName gives "java.lang.String" for objects and just "int" for primitives, which
		// is what the mapping test expects.
		this.columnType = descriptor.getPropertyType().getName();
	}

	public String getName() {
		return name;
	}

	public String getColumn() {
		return column;
	}

	public String getColumnType() {
		return columnType;
	}
}
