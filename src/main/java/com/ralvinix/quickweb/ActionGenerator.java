/*
 * Renders the "action" template for one model class and writes the result as a Java source file
 * under the folder that matches the base package. The Generator constructor resolves the model
 * class and derives the action name, so the class must be loadable when this object is built.
 */
package com.ralvinix.quickweb;

import java.io.File;

import org.antlr.stringtemplate.StringTemplate;

public class ActionGenerator extends Generator {
	String basePackage;
	String sourceFolder;

	public String getBasePackage() {
		return basePackage;
	}

	public void setBasePackage(String basePackage) {
		this.basePackage = basePackage;
	}

	public ActionGenerator(String className, String basePackage,
			String sourceFolder) {
		super(className);
		this.basePackage = basePackage;
		this.sourceFolder = sourceFolder;
	}

	public void execute() {
		System.out.print("Generating action class ...");
		StringTemplate template = getTemplate("action");

		template.setAttribute("package", basePackage);
		template.setAttribute("modelClass", className);
		template.setAttribute("name", getFieldName());
		template.setAttribute("className", model.getSimpleName());

		try {
			// For sourceFolder "src", package "com.ralvinix.quickweb" and model User, this writes
			// src/com/ralvinix/quickweb/UserAction.java. An existing file is kept, because
			// overwrite stays false here.
			writeToFile(template.toString(), sourceFolder + File.separator
					+ basePackage.replace(".", File.separator) + File.separator
					+ actionName + ".java");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		System.out.println("...Done");
	}

	public static void main(String[] args) {
		new ActionGenerator("com.ralvinix.quickweb.User",
				"com.ralvinix.quickweb", "src").execute();
	}

}
