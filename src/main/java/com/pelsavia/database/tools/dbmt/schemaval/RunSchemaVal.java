/*
 * Extends the schema validation tool with one shared instance that the jobs in this package act
 * on, plus a nested resolver that finds the schema definition jar matching a live database.
 * runTransform and runTransformForMigration point the source at the compare temp file and then run
 * validation with a resolver. The resolver detects the schema type, reads the stored database
 * version with SQL, maps that version to a build id through the HISTORY entries of the schema spec
 * XML, and names the jar from that id. saveToFile and launchReport write the HTML report held by
 * the instance, and main runs a similar flow standalone against fixed paths.
 */
package com.pelsavia.database.tools.dbmt.schemaval;

import com.pelsavia.database.common.ProductSuiteType;
import com.pelsavia.database.common.SchemaInfo;
import com.pelsavia.database.common.SchemaInfoImpl;
import com.pelsavia.database.common.SchemaJarUtil;
import com.pelsavia.database.common.SchemaType;
import com.pelsavia.database.common.ServerType;
import com.pelsavia.database.common.connection.DatabaseConnection;
import com.pelsavia.database.osutils.BrowserLaunch;
import com.pelsavia.database.tools.DatabaseToolException;
import com.pelsavia.database.tools.SchemaValidation.SchemaBuilderEvent;
import com.pelsavia.database.tools.SchemaValidation.SchemaBuilderListener;
import com.pelsavia.database.tools.SchemaValidation.SchemaValidation;
import com.pelsavia.database.tools.dbmt.Application;
import com.pelsavia.database.tools.dbmt.ApplicationImpl;
import com.pelsavia.database.tools.dbmt.DBMTException;
import com.pelsavia.database.tools.dbmt.Main;
import com.pelsavia.database.tools.dbmt.ProductInfo;
import com.pelsavia.database.tools.dbmt.dbservers.SchemaTypeNotFoundError;
import com.pelsavia.database.tools.dbmt.dbservers.mssql.SqlServerLogic;
import com.pelsavia.database.tools.dbmt.dbservers.oracle.OracleLogic;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathException;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class RunSchemaVal extends SchemaValidation {

    /**
     * Stays null until getRunSchemaVal is first called.
     */
    private static RunSchemaVal m_runSchemaVal;

    /**
     * 
     * @return the default schema validation tool instance.
     */
    public static RunSchemaVal getRunSchemaVal() {
        // Created lazily on the first call; every later call returns the same object, so the
        // connection, build listener and report that one job sets on it are what the next job
        // finds.
        if (m_runSchemaVal == null) {
            m_runSchemaVal = new RunSchemaVal();
        }
        return m_runSchemaVal;
    }


    public void runTransform() throws DatabaseToolException {
        // The resolver takes the suite held by this instance; its constructor creates an
        // application and adds schema jars to the class path before validation starts.
        ApplicationSchemaInfoResolver resolver = new ApplicationSchemaInfoResolver(this.getSuite());


        // get the environment and resolve the schema info.
        File sourceFile = new File(COMPARE_TEMP_FILE);
        try {
            // The compare temp file is turned into a file URL for the base class to read as its
            // source; a MalformedURLException is rethrown as DatabaseToolException with the
            // original as cause.
            this.setSourceURL( sourceFile.toURI().toURL() );
        }
        catch( MalformedURLException e ) {
            throw new DatabaseToolException( e.getMessage(), e );
        }

        try {
            // run uses the resolver to get schema info for the connected database; a DBMTException
            // is wrapped so callers of this method only deal with DatabaseToolException.
            run(resolver);
        }
        catch (DBMTException e) {
            throw new DatabaseToolException(e.getLocalizedMessage(), e);
        }

    }


    public void runTransformForMigration() throws DatabaseToolException {
        // Same steps as runTransform, except that validation goes through runForMigration.
        ApplicationSchemaInfoResolver resolver = new ApplicationSchemaInfoResolver(this.getSuite());


        // get the environment and resolve the schema info.
        File sourceFile = new File(COMPARE_TEMP_FILE);
        try {
            this.setSourceURL( sourceFile.toURI().toURL() );
        }
        catch( MalformedURLException e ) {
            throw new DatabaseToolException( e.getMessage(), e );
        }

        try {
            runForMigration(resolver);
        }
        catch (DBMTException e) {
            throw new DatabaseToolException(e.getLocalizedMessage(), e);
        }

    }


    //write to a file
    public void saveToFile(String filename) throws DatabaseToolException{
        // The report node is cast to a DOM Document and written to the given file name.
        Document result = (Document) this.getHTMLReport().getNode();
        docToFile(result, new File(filename));
    }

    public void launchReport() throws IOException, DatabaseToolException {
        Document result = (Document) this.getHTMLReport().getNode();
        // The report goes to the fixed REPORT_FILE path first, because the browser is then
        // launched on that same path.
        docToFile(result, new File(REPORT_FILE));

        BrowserLaunch.launch(REPORT_FILE);
    }


    /**
     * Standalone run: opens a connection from a fixed connect string, builds a plain
     * SchemaValidation with a listener that prints start and per-table progress, runs it with a PM
     * suite resolver and writes the HTML report; the finally block closes the connection whether
     * or not the run succeeds.
     */
    public static void main(String[] args) throws SQLException, IOException, DatabaseToolException {
        DatabaseConnection conn = new DatabaseConnection("admuser/PASSWORD@oracle:dbhost.example:1521:orcl");


        try {


            SchemaValidation sv = new SchemaValidation();


            sv.setConnection(conn);
            SchemaBuilderListener listener = new SchemaBuilderListener(){
                public void schemaBuilderBegin(SchemaBuilderEvent event) {
                    System.out.println("BEGIN" );
                }

                public void schemaBuilderComplete(SchemaBuilderEvent event) {
                }

                public void schemaBuilderError(SchemaBuilderEvent event) {
                }

                public void tableBegin(SchemaBuilderEvent event) {
                }

                public void tableComplete(SchemaBuilderEvent event) {
                    // After the third of ten tables named T this prints "T: 3 out of 10".
                    System.out.println(event.getTableName() + ": " + String.valueOf(event.getProcessedTables()) + " out of " + String.valueOf(event.getTotalTables()));
                }

            };
            sv.setBuildListener(listener);


            File sourceFile = new File("c:\\temp\\or_pmitval.xml");

            // Exits with status 1 when either input file is missing, before any validation work
            // starts.
            if (!sourceFile.exists()) {
                System.out.println("file " + sourceFile.getPath() + " does not exist");
                System.exit(1);
            }
            System.out.println("source: " + sourceFile.toURI().toURL() );

            File targetFile = new File("c:\\temp\\pmSchema.xml");

            if (!targetFile.exists()) {
                System.out.println("file " + targetFile.getPath() + " does not exist");
                System.exit(1);
            }

            // get the environment and resolve the schema info.
            ApplicationSchemaInfoResolver resolver = new ApplicationSchemaInfoResolver(ProductSuiteType.PM);

            try {
                sv.run(resolver);
            }
            catch (DBMTException e) {
                throw new DatabaseToolException(e.getLocalizedMessage(), e);
            }


            Document result = (Document) sv.getHTMLReport().getNode();

            sv.docToFile(result, new File("c:\\temp\\sv_report.html"));



        }
        finally {
            if (conn != null) {
                conn.close();
            }
        }
    }

    /**
     * Supplies schema info to the validation base class; the suite given at construction decides
     * which product's schemas are searched.
     */
    private static class ApplicationSchemaInfoResolver implements SchemaInfoRetriever {

        private Application app;
        /**
         * The PM default is always replaced, since the constructor assigns the suite it is given.
         */
        private ProductSuiteType m_suite = ProductSuiteType.PM;

        public ApplicationSchemaInfoResolver(ProductSuiteType suite){
            app = ApplicationImpl.createApplication();
            m_suite = suite;
            // Runs once per resolver, before any schema info is loaded.
            Main.findAndAddSchemaJarsToClassPath(app);
        }



        /**
         * Returns the product with the highest version for the suite, or null if the suite has no
         * products.
         */
        ProductInfo getCurrentProductInfo(ProductSuiteType ptype) {

            List<ProductInfo> productList = app.getSuiteInfo(ptype);
            ProductInfo returnInfo = null;
            for (ProductInfo pinfo  : productList) {
                // A product replaces the current pick only when it compares strictly greater, so
                // on a tie the earlier one is kept; with versions comparing as 1, 3, 2 the pick
                // goes 1, then 3, and stays 3 because 3 >= 2.
                if ((returnInfo==null) || !(returnInfo.getVersion().compareTo(pinfo.getVersion()) >= 0)){
                    returnInfo = pinfo;
                }
            }

            return returnInfo;

        }

        /**
         * Maps a database version to a build id: first it looks for a HISTORY element whose
         * VERSION equals the given version and returns its BUILD_VERSION_ID; otherwise it takes
         * the VERSION attribute of the root element and returns the BUILD_VERSION_ID of the
         * HISTORY entry for that version.
         */
        public String getBuildVersion(String schemaFile, String version)
                                throws XPathException, ParserConfigurationException, SAXException, IOException {
            String currentVersion;
            String rootPathString;
            String versionHistoryPathString;
            String versionHistoryPathString2;
            Node rootPathResult;
            Node currentVersionResult;
            Node currentVersionResult2;


            // The spec is read from the system class loader, and each XPath evaluation consumes
            // its reader, which is why a fresh InputSource is opened before each of the three
            // lookups.
            InputSource in = new InputSource( new InputStreamReader(ClassLoader.getSystemResourceAsStream(schemaFile)) );
            XPathFactory factory = XPathFactory.newInstance();
            XPath xpath = factory.newXPath();

            //try to get the BUILD_VERSION_ID matching the version number we got in the DB
             versionHistoryPathString = "/PrimaveraDatabaseSchema/HISTORY[@VERSION='" + version + "']";
             // The version is pasted into the XPath text as is; a null version becomes the literal
             // text null, so it matches only an entry whose VERSION is "null", and otherwise the
             // fallback is used.
             XPathExpression expr = xpath.compile( versionHistoryPathString );
             // Yields null if no HISTORY entry has this version; the root version fallback below
             // is then used.
             currentVersionResult = (Node)expr.evaluate( in, XPathConstants.NODE );

             // if the version matches, we're good to go
                if (currentVersionResult != null && currentVersionResult.getAttributes().getNamedItem("BUILD_VERSION_ID") != null)
                {return currentVersionResult.getAttributes().getNamedItem("BUILD_VERSION_ID").getNodeValue();}

            //no Build_version_ID found for the found DB_VERSION

            // retrieve the current schema version from the root element and use its history entry instead.

            in = new InputSource( new InputStreamReader(ClassLoader.getSystemResourceAsStream(schemaFile)) );
            // Fallback: the root element's VERSION names the schema's current version.
            rootPathString = "/PrimaveraDatabaseSchema";

            expr = xpath.compile( rootPathString );
            rootPathResult = (Node)expr.evaluate( in, XPathConstants.NODE );

            currentVersion = rootPathResult.getAttributes().getNamedItem("VERSION").getNodeValue();

            in = new InputSource( new InputStreamReader(ClassLoader.getSystemResourceAsStream(schemaFile)) );
            versionHistoryPathString2 = "/PrimaveraDatabaseSchema/HISTORY[@VERSION='" + currentVersion + "']";
            expr = xpath.compile( versionHistoryPathString2 );
             currentVersionResult2 = (Node)expr.evaluate( in, XPathConstants.NODE );

            // Unlike the first lookup, this result is returned without checking for a missing node
            // or attribute.
            return currentVersionResult2.getAttributes().getNamedItem("BUILD_VERSION_ID").getNodeValue();


        }


        /**
         * Detects the schema type, reads the database's stored version, turns it into a build id
         * through the install schema spec, and returns schema info created from the jar name built
         * from that id.
         */
        public SchemaInfo loadSchemaInfo(DatabaseConnection conn) throws DBMTException {

            SchemaType type = null;
            try {
                // Every server type other than Oracle goes through the SQL Server logic.
                if (conn.getServerType() == ServerType.ORACLE) {

                    type = OracleLogic.getSchemaType(conn, m_suite);
                }
                else {
                    type = SqlServerLogic.getSchemaType(conn, m_suite);

                }
            }
            catch (SchemaTypeNotFoundError e) {
                // A schema type that cannot be detected is rethrown as an unchecked
                // IllegalStateException, not as DBMTException.
                throw new IllegalStateException(e.getLocalizedMessage(), e);
            }



            // Computed from the detected schema type.
            String versionQuery = SchemaInfoImpl.getVersionQuery(conn.getServerType(), type);

                // Uses the newest product of the suite, so the spec file comes from the
                // highest-version product.
                ProductInfo pinfo = getCurrentProductInfo(m_suite);

                SchemaInfo info = null;
                // Takes the first schema whose type matches the detected one; info stays null if
                // none matches.
                for (SchemaInfo schemaInfo : pinfo.getAllSchemas()) {
                    if (schemaInfo.getSchemaType() == type) {
                        info = schemaInfo;
                        break;
                    }
                }

                // Locates the schema spec file of that schema under the install resources; its
                // path is what getBuildVersion loads.
                String schemaFile = SchemaJarUtil.getResource(info,"install",SchemaJarUtil.getSchemaSpecFilename(info));



                String version = null;
                PreparedStatement stmt = null;
                try {
                    // Only the VERSION column of the first row is read; with no rows, version
                    // stays null.
                    stmt = conn.getConnection().prepareStatement(versionQuery );
                    stmt.execute();
                    ResultSet resultSet = stmt.getResultSet();

                    if (resultSet.next()) {
                        version = resultSet.getString("VERSION");
                    }
                }
                catch (SQLException e) {
                // An SQLException is printed and not rethrown, so version stays null and
                // getBuildVersion falls back to the root element's version.
                e.printStackTrace();
                }

                String buildVersion = null;
                try {
                    // Any XPath, parser or IO failure is rethrown as IllegalStateException with
                    // the original as cause.
                    buildVersion = getBuildVersion(schemaFile, version);
                } catch (Exception e) {
                    throw new IllegalStateException(e.getMessage(), e);
                }


                // The jar name is built from the resolved build version.
                String jarFileName = ("DBS_" + buildVersion +".jar");

                // For a build id "PM_x" the jar name is "DBS_PM_x.jar".
                return (SchemaInfoImpl.createFromFileName(jarFileName));
        }

        /**
         * Migration variant: reads the version with a fixed query, looks up the spec of the
         * opposite schema type under the migrate resources, and flips the build id prefix before
         * naming the jar.
         */
        public SchemaInfo loadSchemaInfoForMigration(DatabaseConnection conn) throws DBMTException {

            String versionQuery = "";


            SchemaType type = null;
            try {
                if (conn.getServerType() == ServerType.ORACLE) {

                    type = OracleLogic.getSchemaType(conn, m_suite);
                    // Keeps the text after the first comma of database_version, up to 100
                    // characters: "A,B" yields "B"; with no comma instr returns 0, so substr
                    // starts at 1 and the whole value is returned.
                    versionQuery="select substr( database_version, instr(database_version, ',',1)+1, 100 ) VERSION from prefer";
                }
                else {
                    type = SqlServerLogic.getSchemaType(conn, m_suite);
                    // SQL Server form of the same query: charindex gives the first comma position,
                    // or 0 when there is none, which again returns the whole value.
                    versionQuery="select substring( database_version, charindex(',',database_version, 1) + 1, 100 ) VERSION from prefer";

                }
            }
            catch (SchemaTypeNotFoundError e) {
                throw new IllegalStateException(e.getLocalizedMessage(), e);
            }




            ProductInfo pinfo = getCurrentProductInfo(m_suite);

            // For a schema type other than PM or PPM no loop runs and info stays null.
            SchemaInfo info = null;
            // migration targets the other schema type: PM maps to PPM and PPM maps to PM
            if (type == SchemaType.PM) {
                   for (SchemaInfo schemaInfo : pinfo.getAllSchemas()) {
                       if (schemaInfo.getSchemaType() == SchemaType.PPM) {
                           info = schemaInfo;
                           break;
                       }
                   }
               }
               else if (type == SchemaType.PPM) {
                   for (SchemaInfo schemaInfo : pinfo.getAllSchemas()) {
                       if (schemaInfo.getSchemaType() == SchemaType.PM) {
                           info = schemaInfo;
                           break;
                           }
                   }
               }


                // Locates the spec of the target schema under the migrate resources, passing the
                // fixed text "changeFilename"; this is the file getBuildVersion reads.
                String schemaFile = SchemaJarUtil.getResourceForMigration(info,"migrate",SchemaJarUtil.getSchemaSpecFilename(info),"changeFilename");

                String version = null;
                PreparedStatement stmt = null;
                try {
                    // Same single-row read as in loadSchemaInfo: only the first row's VERSION is
                    // used.
                    stmt = conn.getConnection().prepareStatement(versionQuery );
                    stmt.execute();
                    ResultSet resultSet = stmt.getResultSet();

                    if (resultSet.next()) {
                        version = resultSet.getString("VERSION");
                    }
                }
                catch (SQLException e) {
                // As above, a failed query leaves version null, and getBuildVersion then uses the
                // root element's version.
                e.printStackTrace();
                }

                String buildVersion = null;
                try {
                    buildVersion = getBuildVersion(schemaFile, version);
                } catch (Exception e) {
                    throw new IllegalStateException(e.getMessage(), e);
                }

                
                  // The build id is flipped to the opposite prefix to name the target jar, e.g.
                  // "PM_x" becomes "PPM_x".
                  if (buildVersion.startsWith("PPM_")) {
                 // String.replace swaps every occurrence of the prefix text, not only the leading
                 // one; the two startsWith tests do not overlap, because an id starting with
                 // "PPM_" does not start with "PM_".
                 buildVersion = buildVersion.replace("PPM_", "PM_");
                 }
                 else if (buildVersion.startsWith("PM_")){
                     buildVersion = buildVersion.replace("PM_", "PPM_");
                 }


                String jarFileName = ("DBS_" + buildVersion +".jar");

                // The flipped id names the target jar, e.g. "DBS_PPM_x.jar" for a source build id
                // "PM_x".
                return (SchemaInfoImpl.createFromFileNameForMigration(jarFileName));
        }
        }


    }
