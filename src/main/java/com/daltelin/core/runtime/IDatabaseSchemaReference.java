package com.daltelin.core.runtime;

import java.util.List;

/**
 * This interface represents an instance of a database schema with different
 * aliases that all point to the same schema. To create this, the only thing
 * that is needed is information about the physical database.
 * 
 */
public interface IDatabaseSchemaReference
{
    public String getDatabaseGUID();

    public String getDatabaseName();

    public IDatabaseSchema getSchemaRoot();

    /**
     * Returns the key used to create this object.
     * 
     * @return This object's key
     */
    public String getKey();

    /**
     * Returns the aliases associated with this object.
     * 
     * @return The database aliases
     */
    public List<IDatabaseAlias> getAlias();

    /**
     * a text Filed representing time stamp of database schema. Stamp provide
     * enough information for determine if database schema is in sync with main
     * schema.
     * 
     * @return date and time when database schema was changed or created.
     */
    public String getDatabaseTimeStamp();

}
