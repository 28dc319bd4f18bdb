/*
 * Runs each generator and the Scaffolder against files in a per-test temporary folder, then checks
 * the written text with substring and regex matches. Helpers write inputs and read outputs as
 * UTF-8. Tests that swap process-wide state (System.out, the thread's context class loader)
 * restore it in finally blocks so later tests see the normal setup. The DDL test checks a table in
 * an in-memory H2 database named quickweb.
 */
package com.ralvinix.quickweb;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class QuickwebTest {
	private static final String BOOK = "com.ralvinix.quickweb.Book";
	/**
	 * Smallest beans file the generator accepts; new beans are expected just before its closing
	 * tag.
	 */
	private static final String BEANS = "<beans>\n\t<bean id=\"persistenceService\" />\n</beans>\n";

	/**
	 * JUnit creates a fresh folder before each test and deletes it afterwards.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	/**
	 * Creates parent folders first, so nested names such as "config/beans.xml" work.
	 */
	private File write(String name, String contents) throws Exception {
		File file = new File(tmp.getRoot(), name);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), contents.getBytes("UTF-8"));
		return file;
	}

	/**
	 * Each call gets its own folder with the package path already made, so two mappings in one
	 * test don't overwrite each other.
	 */
	private File mapping(String table) throws Exception {
		File dir = tmp.newFolder();
		new File(dir, "com/ralvinix/quickweb").mkdirs();
		new MappingGenerator(BOOK, null, table, dir.getPath()).execute();
		return dir;
	}

	@Test
	public void mappingHasAPropertyForEachFieldButIdAndClass() throws Exception {
		String hbm = read(new File(mapping("BOOKS"), "com/ralvinix/quickweb/Book.hbm.xml"));
		assertTrue(hbm.contains("<class name=\"" + BOOK + "\" table=\"BOOKS\">"));
		assertTrue(hbm.contains("<param name=\"sequence\">BOOKS_SEQ</param>"));
		assertTrue(hbm.matches("(?s).*name=\"title\"\\s+column=\"TITLE\"\\s+type=\"java.lang.String\".*"));
		assertTrue(hbm.matches("(?s).*name=\"pages\"\\s+column=\"PAGES\"\\s+type=\"int\".*"));
		// Splitting on "<property" gives one more part than there are matches, so 3 means exactly
		// two properties: title and pages.
		assertEquals(3, hbm.split("<property").length);

		// With a null table the name falls back to BOOK and the sequence to BOOK_SEQ.
		hbm = read(new File(mapping(null), "com/ralvinix/quickweb/Book.hbm.xml"));
		assertTrue(hbm.contains("table=\"BOOK\"") && hbm.contains(">BOOK_SEQ<"));
	}

	@Test
	public void beanGoesBeforeTheEndOfBeansOnce() throws Exception {
		File beans = write("beans.xml", BEANS);
		// A null bean id yields "bookService".
		new BeanDefinitionGenerator(BOOK, beans.getPath(), null).execute();
		String added = read(beans);
		assertTrue(added.endsWith("\t<bean id=\"bookService\" parent=\"persistenceService\">\n"
				+ "\t\t<property name=\"type\" value=\"" + BOOK + "\" />\n\t</bean>\n</beans>\n"));

		// Rerunning with an existing id must leave the file byte-for-byte unchanged.
		new BeanDefinitionGenerator(BOOK, beans.getPath(), "bookService").execute();
		assertEquals(added, read(beans));

		new BeanDefinitionGenerator(BOOK, beans.getPath(), "books").execute();
		assertTrue(read(beans).contains("<bean id=\"books\" parent=\"persistenceService\">"));
	}

	@Test(expected = IllegalArgumentException.class)
	public void beansFileWithoutEndIsRefused() throws Exception {
		new BeanDefinitionGenerator(BOOK, write("beans.xml", "<beans>\n").getPath(), null).execute();
	}

	@Test
	public void scaffolderWritesAllSevenFiles() throws Exception {
		File root = tmp.getRoot();
		File beans = write("config/beans.xml", BEANS);
		new File(root, "src/com/ralvinix/quickweb").mkdirs();
		new File(root, "src/web").mkdirs();
		new File(root, "views").mkdirs();
		// Argument order: model class, action package, source root, view folder, beans file.
		Scaffolder.main(new String[] { BOOK, "web", root + "/src", root + "/views", beans.getPath() });

		assertTrue(read(new File(root, "src/com/ralvinix/quickweb/Book.hbm.xml")).contains("column=\"PAGES\""));
		assertTrue(read(beans).contains("<bean id=\"bookService\""));
		String action = read(new File(root, "src/web/BookAction.java"));
		assertTrue(action.startsWith("package web;"));
		assertTrue(action.contains("import " + BOOK + ";") && action.contains("class BookAction "));
		assertTrue(action.contains("setBookService(") && action.contains("bookService.findAll()"));
		for (String page : new String[] { "index", "form" }) {
			String jsp = read(new File(root, "views/book-" + page + ".jsp"));
			assertTrue(page, jsp.contains("title") && jsp.contains("pages"));
		}
		String edit = read(new File(root, "views/book-edit.jsp"));
		String created = read(new File(root, "views/book-new.jsp"));
		assertTrue(edit.contains("Edit Book") && edit.contains("<s:hidden name=\"model.id\" />"));
		assertTrue(edit.contains("<%@ include file=\"book-form.jsp\" %>"));
		// The new page must carry neither the hidden id nor the word "Edit".
		assertFalse(created.contains("Edit") || created.contains("model.id"));
		assertTrue(created.contains("New Book") && created.contains("<%@ include file=\"book-form.jsp\" %>"));
	}

	@Test
	public void scaffolderWithTooFewArgumentsOnlyPrintsUsage() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			// Four arguments, one short of the five needed.
			Scaffolder.main(new String[] { BOOK, "web", "src", "views" });
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString().startsWith("Usage: scaffolder <model>"));
	}

	@Test
	public void existingFileIsKeptAndOwnTemplateReplacesDefault() throws Exception {
		// book-index.jsp already exists, so the generator must keep it.
		File views = tmp.newFolder("views");
		File index = write("views/book-index.jsp", "mine");
		File templates = tmp.newFolder("templates");
		write("templates/form-fields.st", "own $name$:$fields:{f|$f.name$}$");
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		// Makes the templates folder visible to resource lookups through the context class loader.
		Thread.currentThread().setContextClassLoader(
				new URLClassLoader(new URL[] { templates.toURI().toURL() }, loader));
		try {
			new ViewGenerator(BOOK, views.getPath()).execute();
		} finally {
			Thread.currentThread().setContextClassLoader(loader);
		}
		assertEquals("mine", read(index));
		// $name$ gives "book", and the field template joins names with no separator, so pages then
		// title read "pagestitle".
		assertEquals("own book:pagestitle", read(new File(views, "book-form.jsp")));
		// Pages without an own template still come from the default ones.
		assertTrue(read(new File(views, "book-new.jsp")).contains("<s:form"));
	}

	private List<String> columns() throws Exception {
		List<String> columns = new ArrayList<String>();
		Connection connection = DriverManager.getConnection("jdbc:h2:mem:quickweb", "sa", "");
		try {
			// H2 stores unquoted names upper-case, and the metadata match is case-sensitive, so
			// the table is given as "BOOKS".
			ResultSet rs = connection.getMetaData().getColumns(null, null, "BOOKS", null);
			while (rs.next())
				columns.add(rs.getString("COLUMN_NAME"));
		} finally {
			connection.close();
		}
		return columns;
	}

	@Test
	public void ddlIsAppliedOnlyWhenAsked() throws Exception {
		String hbm = mapping("BOOKS").getPath();
		// With false the schema is only generated, so no table exists yet. With true it is
		// applied, giving the three columns.
		new DDLGenerator(hbm, "h2.properties", false).execute();
		assertTrue(columns().isEmpty());
		new DDLGenerator(hbm, "h2.properties", true).execute();
		assertEquals(3, columns().size());
		assertTrue(columns().containsAll(Arrays.asList("ID", "TITLE", "PAGES")));
	}
}
