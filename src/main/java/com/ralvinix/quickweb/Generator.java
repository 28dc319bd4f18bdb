/*
 * Base for the code generators. The constructor loads the model class by name and derives the
 * action name. Subclasses then fill templates from getTemplate, build names with getFieldName, and
 * save output through writeToFile, whose behaviour depends on the overwrite flag they may set.
 */
package com.ralvinix.quickweb;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.antlr.stringtemplate.StringTemplate;
import org.antlr.stringtemplate.StringTemplateGroup;

public class Generator {
	protected String className;
	protected Class model;
	protected boolean overwrite = false;
	protected String actionName;

	public Generator(String className) {
		this.className = className;
		try {
			// The model must be on the classpath; a missing class surfaces as
			// IllegalArgumentException.
			this.model = Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException(e);
		}
		actionName = model.getSimpleName() + "Action";
	}

	protected String getFieldName() {
		// Lowercases only the first character: UserAccount becomes userAccount.
		return model.getSimpleName().toLowerCase().substring(0, 1)
				+ model.getSimpleName().substring(1);
	}

	protected void writeToFile(String contents, String fileName)
			throws IOException {
		File file = new File(fileName);
		// Writes when overwrite is set or the file does not exist yet; otherwise the existing file
		// is left unchanged.
		if (overwrite || !file.exists()) {
			System.out.println("Overwriting existing file");
			BufferedWriter writer = null;
			try {
				writer = new BufferedWriter(new FileWriter(file));
				writer.write(contents);
			} finally {
				if (writer != null)
					writer.close();
			}
		} else {
			System.out.println("File already exists..skipping");
		}
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}
	protected StringTemplate getTemplate(String templateName) {
    	StringTemplateGroup group = new StringTemplateGroup("views");
    	StringTemplate template;
    	try {
    		template = group.getInstanceOf(templateName);
    	} catch(IllegalArgumentException ie) {
    		// no custom template found, use the default one
    		template = group.getInstanceOf("default-"+templateName);
    	}
    	return template;
    }

}
