package com.daltelin.pdt.core.ast;

import com.daltelin.core.runtime.IDatabaseField;
import com.daltelin.pdt.core.ast.model.IASTContext;
import com.daltelin.pdt.core.ast.model.IDatabaseContext;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Links parameter declarations to a database context and answers lookups by parameter name and by
 * table.field or db.table.field.
 */
public final class ParameterResolver {

    private final IDatabaseContext dbcontext;
    private final List<ParameterDeclaration> params;
    private final Map<String, ParameterDeclaration> paramMap = new HashMap<String, ParameterDeclaration>();

    /* Database table field regex. Go for case <db>.<table>.<field> */
    private static final String DB_TABLE_FIELD_NAME_REGEX = "(.*)\\.(.*)\\.(.*)";
    private static final Pattern DB_TABLE_FIELD_NAME_PATTERN = Pattern.compile(DB_TABLE_FIELD_NAME_REGEX);
    /* Table field regex. Go for case <table>.<field> */
    private static final String TABLE_FIELD_NAME_REGEX = "(.*)\\.(.*)";
    private static final Pattern TABLE_FIELD_NAME_PATTERN = Pattern.compile(TABLE_FIELD_NAME_REGEX);

    /**
     * Create a ParameterResolver object which will link the elements to a database context object.
     * 
     * @param astContext the AST context whose database context is used for resolution
     * @param params the parameter declarations to resolve
     */
    public ParameterResolver(IASTContext astContext, List<ParameterDeclaration> params) {
        // With no AST context the database context is null and getMatchingDBTableField always
        // returns null.
        this.dbcontext = (astContext != null) ? astContext.getDatabaseContext() : null; 
        this.params = params;
    }

    /**
     * Linking function. Resolves every parameter declaration and registers it by its lower-case name.
     */
    public void resolve() {
        /*
         * Iterate over all params, link everything
         */
        for (ParameterDeclaration param : params) {
            // Resolved before being registered, so during its own resolve a declaration sees only
            // earlier entries; a later duplicate lower-case name replaces the earlier one.
            param.resolve(this);
            String paramName = param.getName();
            if (paramName != null)
                paramMap.put(paramName.toLowerCase(), param);
        }
    }
    
    public IDatabaseField getMatchingDBTableField(String name) {
        String dbName = null;
        String tableName = null;
        String fieldName = null;
        Set<IDatabaseField> dbFields = null;
        if (name == null || dbcontext == null)
            return null;
        // The greedy first group takes all but the last two parts: "a.b.c.d" gives db "a.b", table
        // "c", field "d". A name with one dot falls to the two-part pattern with a null db.
        Matcher dbFieldMatcher = DB_TABLE_FIELD_NAME_PATTERN.matcher(name);
        Matcher tableFieldMatcher = TABLE_FIELD_NAME_PATTERN.matcher(name);
        if (dbFieldMatcher.matches()) {
            dbName = dbFieldMatcher.group(1);
            tableName = dbFieldMatcher.group(2);
            fieldName = dbFieldMatcher.group(3);
        }
        else if (tableFieldMatcher.matches()) {
            tableName = tableFieldMatcher.group(1);
            fieldName = tableFieldMatcher.group(2);
        }
        else
            return null;

        dbFields = dbcontext.searchDatawordFields(dbName, tableName, fieldName);

        for (IDatabaseField field : dbFields) {
            // A case-insensitive field-name match wins first; with a null db the second condition
            // can never hold.
            if (fieldName.equalsIgnoreCase(field.getField()) ||
                    (field.getDatabase().equalsIgnoreCase(dbName) && field.getTable().equals(tableName) && field.getField().equals(fieldName))) {
                return field;
            }
        }

        // try to match with a beginning of a token
        if (dbFields.size() == 1) {
            for (IDatabaseField field : dbFields) {
                if ((field.getField().toLowerCase().startsWith(fieldName.toLowerCase())) || (field.getDatabase().equalsIgnoreCase(dbName) && field.getTable().toLowerCase().startsWith(tableName.toLowerCase()) && field
                        .getField().toLowerCase().startsWith(fieldName.toLowerCase()))) {
                    return field;
                }
            }

        }
        return null;
    }

    /**
     * Return a ParameterDeclaration previously resolved, identified by name (case-insensitive).
     * 
     * @param name name of the parameter
     * @return the matching declaration, or null
     */
    public ParameterDeclaration getResolvedTable(String name) {
    	if (name == null) 
    		return null;
        return paramMap.get(name.toLowerCase());
    }
}
