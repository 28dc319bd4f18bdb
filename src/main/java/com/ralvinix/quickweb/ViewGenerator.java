/*
 * Produces JSP views for a model class. The form, form-fields and index templates are each filled
 * with a display name, the field-style name and the model's introspected properties. The results
 * are written under destDir as the new, edit, form and index pages.
 */
package com.ralvinix.quickweb;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.File;

import org.antlr.stringtemplate.StringTemplate;

public class ViewGenerator extends Generator {
	private String destDir;
	public ViewGenerator(String className, String destDir) {
		super(className);
		this.destDir = destDir;
	}
	public void execute() {
		generateFormView();
		generateIndexView();
	}
	
	private void generateIndexView() {
		System.out.print("Generating view jsp...");
		StringTemplate template = getTemplate("index");
		// For model User this is destDir/user-index.jsp.
		String file = destDir+File.separator+getFieldName()+"-index.jsp";
		generateView(template, file);
		System.out.println("Done");
	}
	private void generateFormView() {
		System.out.print("Generating form jsp...");
		StringTemplate template = getTemplate("form");
		String file = destDir+File.separator+getFieldName()+"-new.jsp";
		generateView(template, file);
		// Clears the attributes set for the new page. Without it, the next generateView call would
		// give each attribute a second value, and every field would appear twice on the edit page.
		template.reset();
		template.setAttribute("edit", true);
		file = destDir+File.separator+getFieldName()+"-edit.jsp";
		generateView(template, file);
		StringTemplate fieldsTemplate = getTemplate("form-fields");
		file = destDir+File.separator+getFieldName()+"-form.jsp";
		generateView(fieldsTemplate, file);
		System.out.println("Done");
	}
	
	private void generateView(StringTemplate template, String file) {
		template.setAttribute("display", toSentenceCase(model.getSimpleName()));
		template.setAttribute("name", getFieldName());
		try {
			BeanInfo info = Introspector.getBeanInfo(model);
			PropertyDescriptor[] descs = info.getPropertyDescriptors();
			for (PropertyDescriptor desc : descs) {
				// class and id are excluded here, as in the mapping generator, so neither appears
				// in the fields list.
				if (!desc.getName().equals("class")
						&& !desc.getName().equals("id"))
					template.setAttribute("fields", new Field(desc));
			}
			writeToFile(template.toString(), file);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}
	private String toSentenceCase(String input) {
		// Uppercases the first letter and puts a space before each later uppercase letter:
		// userAccount gives User Account.
		StringBuilder output = new StringBuilder().append(input.toUpperCase().charAt(0));
		for(int i=1;i<input.length();i++) {
			if(Character.isUpperCase(input.charAt(i)))
				output.append(" ");
			output.append(input.charAt(i));
		}
		return output.toString();
	}
	public static void main(String[] args) {
		new ViewGenerator("com.ralvinix.quickweb.User", ".").execute();
	}
}
