package com.daltelin.pdt.core.ast;

import com.daltelin.core.runtime.IDatabaseField;
import com.daltelin.core.runtime.IDatabaseSchemaReference;
import com.daltelin.core.runtime.IDatabaseTable;
import com.daltelin.pdt.core.ast.model.IASTContext;
import com.daltelin.pdt.core.ast.model.IDatabaseContext;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Links temp-table declarations to a database context and answers table and field lookups by name.
 */
public final class TemptableResolver {

    private final IDatabaseContext dbcontext;
    private final List<TemptableDeclaration> ttables;
    private final Map<String, TemptableDeclaration> tableMap = new HashMap<String, TemptableDeclaration>();

    /* Database table name regex: <db>.<table> */
    private static final String DB_TABLE_NAME_REGEX = "(.*)\\.(.*)";

    /**
     * Create a TemptableResolver object which will link the elements to a database context object.
     * 
     * @param astContext the AST context whose database context is used for resolution
     * @param ttables the temp-table declarations to resolve
     */
    public TemptableResolver(IASTContext astContext, List<TemptableDeclaration> ttables) {
        this.dbcontext = (astContext != null) ? astContext.getDatabaseContext() : null; 
        this.ttables = ttables;
    }

    /**
     * Linking function. Resolves every temp-table declaration and registers it by its lower-case name.
     */
    public void resolve() {
        /*
         * Iterate over all tables, link everything
         */
        for (TemptableDeclaration ttable : ttables) {
            // Registered after its own resolve, so a later declaration with the same lower-case
            // name replaces the earlier one.
            ttable.resolve(this);
            String tableName = ttable.getName();
            if (tableName != null)
                tableMap.put(tableName.toLowerCase(), ttable);
        }
    }
    
    private static final Pattern DB_TABLE_NAME_PATTERN = Pattern.compile(DB_TABLE_NAME_REGEX);
    public IDatabaseTable getMatchingDBTable(String name) {
    	if (name == null || dbcontext == null)
    		return null;
        Matcher dbTableMatcher = DB_TABLE_NAME_PATTERN.matcher(name);
        Set<IDatabaseTable> dbTables = null;
        String dbName = null;
        // Greedy split on the last dot: "a.b.c" gives db "a.b" and table "c"; with no dot the
        // whole name is the table and db stays null.
        if (dbTableMatcher.matches()) {
            dbName = dbTableMatcher.group(1);
            name = dbTableMatcher.group(2);
        }
        dbTables = dbcontext.searchDatawordTables(dbName, name, false);
        for (IDatabaseTable dbTable : dbTables) {
            // A case-insensitive table-name match wins; the db condition can only hold when a db
            // was given.
            if (name.equalsIgnoreCase(dbTable.getTable()) || (dbTable.getDatabase().equalsIgnoreCase(dbName) && dbTable.getTable().equals(name))) {
                return dbTable;
            }
        }
        // try to match with a beginning of a token
        if (dbTables.size() == 1) {
            for (IDatabaseTable dbTable : dbTables) {
                if ((dbTable.getTable().startsWith(name)) || (dbTable.getDatabase().equalsIgnoreCase(dbName) && dbTable.getTable().toLowerCase().startsWith(name.toLowerCase()))) {
                    return dbTable;
                }
            }
        }
        return null;
    }

    /**
     * Scans every database, table and field in order and returns the first field whose name begins
     * with name, ignoring case; "cust" returns "custnum" when that comes before "cust".
     */
    public IDatabaseField getDatabaseField(String name) {
    	if (name == null || dbcontext == null)
    		return null;
        for (String db : dbcontext.getDatabases()) {
            IDatabaseSchemaReference databaseSchema = dbcontext.getDatabaseSchema(db);
            if (databaseSchema != null) {
                List<IDatabaseTable> tables = databaseSchema.getSchemaRoot().getTables();
                for (IDatabaseTable table : tables) {
                    List<IDatabaseField> fields = table.getFields();
                    for (IDatabaseField field : fields) {
                        if (name.equalsIgnoreCase(field.getField()) || field.getField().toLowerCase().startsWith(name.toLowerCase()))
                        {
                            return field;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Return a TemptableDeclaration previously resolved, identified by name (case-insensitive).
     * 
     * @param name name of the temp-table
     * @return the matching declaration, or null
     */
    public TemptableDeclaration getResolvedTable(String name) {
    	if (name == null) 
    		return null;
        return tableMap.get(name.toLowerCase());
    }
}
