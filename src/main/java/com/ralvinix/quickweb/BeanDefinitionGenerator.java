/*
 * Adds a bean element for a model class to an XML definitions file. The whole file is read into
 * memory and checked for an existing bean with the same id. The new element is then inserted just
 * before the closing beans tag, and the file is rewritten in place.
 */
package com.ralvinix.quickweb;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.text.MessageFormat;

public class BeanDefinitionGenerator extends Generator {
	private String beanId;
	private String beanDefinitionsFile;
	private static final String beanDefinitionTemplate = "\t<bean id=\"{0}\" parent=\"persistenceService\">\n"
			+ "\t\t<property name=\"type\" value=\"{1}\" />\n" + "\t</bean>\n";

	public BeanDefinitionGenerator(String className, String beanDefinitionsFile, String beanId) {
		super(className);
		// Needed because the target file already exists; without it, writeToFile would skip the
		// rewrite and the new bean would be lost.
		overwrite=true;
		this.beanDefinitionsFile = beanDefinitionsFile;
		this.beanId = beanId;
		
		if(beanId == null ||  "".equals(beanId.trim())) {
			// Default id: model Case gives caseService.
			this.beanId = model.getSimpleName().toLowerCase().charAt(0) + model.getSimpleName().substring(1) + "Service";
		}
	}

	public void execute() {
		System.out.print("Adding bean definition...");
		try {
			StringBuilder definitions = loadDefinitions();
			// A plain substring test: id="caseService" anywhere in the file counts as already
			// present, so a second run adds nothing.
			if (definitions.indexOf("id=\"" + beanId + "\"") > -1) {
				System.out.println("Definition for " + beanId + " already exists. Skipping.");
				return;
			}
			// Only the first closing tag is used; if it is missing, idx is -1 and insert throws,
			// which the catch turns into IllegalArgumentException.
			int idx = definitions.indexOf("</beans>");

			definitions.insert(idx, MessageFormat.format(beanDefinitionTemplate,
					beanId, className));
			System.out.println("writing to file..." + beanDefinitionsFile);
			writeToFile(definitions.toString(), beanDefinitionsFile);
			System.out.println("Done");
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

	private StringBuilder loadDefinitions() throws IOException {
		BufferedReader reader = null;
		try {
			String line = null;
			reader = new BufferedReader(new FileReader(beanDefinitionsFile));

			StringBuilder definitions = new StringBuilder();

			// Every line, including the last, is rejoined with \n, so the file is rewritten with
			// \n line endings and a trailing newline.
			while ((line = reader.readLine()) != null)
				definitions.append(line).append("\n");
			return definitions;
		} finally {
			if (reader != null)
				reader.close();
		}
	}

	public static void main(String[] args) {
		new BeanDefinitionGenerator("org.egov.lcms.models.Case",
				"config/applicationContext.xml", null).execute();
	}

}
