/*
 * Runs the four generators for one model class in a fixed order: mapping file, bean definition,
 * action class, then views. Each generator loads the model class itself. A failure in one step
 * throws out of execute, so the later steps do not run, while files already written stay on disk.
 */
package com.ralvinix.quickweb;

public class Scaffolder {
	private String className;
	private String actionPackage;
	private String srcFolder;
	private String viewFolder;
	private String tableName;
	private String beanDefinitionsLocation;

	public void setClassName(String className) {
		this.className = className;
	}

	public void setActionPackage(String actionPackage) {
		this.actionPackage = actionPackage;
	}

	public void setSrcFolder(String srcFolder) {
		this.srcFolder = srcFolder;
	}

	public void setViewFolder(String viewFolder) {
		this.viewFolder = viewFolder;
	}

	public Scaffolder(String className, String actionPackage, String srcFolder,
			String viewFolder, String tableName, String beanDefinitionsLocation) {
		super();

		this.className = className;
		this.actionPackage = actionPackage;
		this.srcFolder = srcFolder;
		this.viewFolder = viewFolder;
		this.tableName= tableName;
		this.beanDefinitionsLocation = beanDefinitionsLocation;
	}

	public void execute() {
		// A null idStrategy is passed. A null tableName lets MappingGenerator derive the table
		// name from the simple class name.
		new MappingGenerator(className, null, tableName, srcFolder).execute();
		new BeanDefinitionGenerator(className, beanDefinitionsLocation, null)
				.execute();
		new ActionGenerator(className, actionPackage, srcFolder).execute();
		new ViewGenerator(className, viewFolder).execute();
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public void setBeanDefinitionsLocation(String beanDefinitionsLocation) {
		this.beanDefinitionsLocation = beanDefinitionsLocation;
	}

	public static void main(String[] args) {
		if (args.length < 5) {
			System.out.println("Usage: scaffolder <model> <action-package> "
					+ "<src-folder> <views-folder> <appcontext-path>");
			return;
		}
		// The table name is always null on this path, so the command line always gets the derived
		// table name.
		new Scaffolder(args[0], args[1], args[2], args[3], null, args[4])
				.execute();
	}
}
