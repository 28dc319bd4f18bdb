/*
 * Builds a Hibernate Configuration from the classpath configuration plus every mapping file in one
 * directory. It then runs SchemaUpdate, which prints the DDL needed to bring the database in line
 * and applies it only when updateDB is set.
 */
package com.ralvinix.quickweb;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

import org.hibernate.cfg.Configuration;
import org.hibernate.tool.hbm2ddl.SchemaUpdate;

public class DDLGenerator {
    private String hbmPath;
    private String hibernatePropsFile;
    private boolean updateDB;
    
    public DDLGenerator(String hbmPath, String hibernatePropsFile, boolean updateDB) {
        this.hbmPath = hbmPath;
        this.hibernatePropsFile = hibernatePropsFile;
        this.updateDB = updateDB;
    }
    
    public void execute() {
        System.out.print("Updating the database...");
        Properties props = new Properties();
        try { 
            // The name is resolved through the context class loader, so it is a classpath path. A
            // missing resource yields a null stream, and load fails on it.
            props.load(Thread.currentThread().getContextClassLoader().getResourceAsStream(hibernatePropsFile));
        } catch(IOException ie) {
            throw new RuntimeException(ie);
        }
        Configuration configuration = new Configuration();
        configuration.buildSettings(props);
       
        configuration.configure();
        configuration.addDirectory(new File(hbmPath));

        SchemaUpdate schemaUpdate = new SchemaUpdate(configuration, props);
        schemaUpdate.execute(true, this.updateDB);
        System.out.println("...Done");
    }
    
    public static void main(String[] args) {
        
        // Arguments: mapping directory, properties resource, and optionally "true" to apply the
        // changes; any other third value only prints the script.
        new DDLGenerator(args[0], args[1], args.length==3 && "true".equals(args[2])).execute();
    }
  
}
