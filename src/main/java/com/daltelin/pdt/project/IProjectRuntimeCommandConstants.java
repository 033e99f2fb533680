/*
 * String constants for runtime scopes and command names. Each command name is indented under the
 * scope constant it is grouped with. The commands after the database group sit at top level, with
 * no scope constant of their own.
 */
package com.daltelin.pdt.project;

/**
 * Contains the runtime related constants that are needed for OpenEdge project predefined
 * scopes and commands.
 */
public interface IProjectRuntimeCommandConstants {
    
    /**
     * Scope identifier; the four indented constants below it are grouped under this scope.
     */
    public static final String APPBUILDER_SCOPE = "com.daltelin.pdt.oestudio.appbuilder.scope";
        public static final String CLOSE_APPBUILDER_FILE = "closeABFile";
        public static final String SEND_APPBUILDER_FILE_EVENT = "sendABFileEvent";
        public static final String RUN_APPBUILDER = "runAppBuilder";
       
        /**
         * The value uses different wording from the constant name, so a search for the name's
         * words will not find the literal.
         */
        public static final String IS_AVM_AVAILABLE = "pingProgressSession";
        
    /**
     * Second scope identifier; the eight indented commands that follow are grouped under it.
     */
    public static final String DATABASE_SCOPE = "com.daltelin.pdt.project.database.scope";
        /**
         * Values mix leading-capital and lower-case spellings, so keep the exact case of each one.
         */
        public static final String GET_DATABASE_DESCRIPTION = "GetDatabaseDescription";
        public static final String GET_DATABASE_IDENTIFIER = "getDBLocationID";
        public static final String GET_DATABASE_TIMESTAMP = "getDBTimeStamp";
        public static final String GET_NUM_DATABASES = "getNumDatabases";
        public static final String CONNECT_DATABASE = "ConnectDatabase";
        public static final String TEST_DATABASE_CONNECTION = "TestDatabaseConnection";
        public static final String EXPORT_DATABASE_SCHEMA = "ExportDatabaseSchema";
        public static final String GENERATE_DATABASE_SCHEMAS = "generateDBSchemas";
        
    /**
     * From here on the commands are not grouped under either scope constant.
     */
    public static final String GET_WINDOW_THREAD_ID = "getWindowThreadId";

    public static final String OPEN_LOG_FILE = "OpenLogFile";
    
    public static final String GET_PROVERSION = "proversion";
    
    public static final String SET_PROPATH = "propath";
    
    public static final String LOAD_ASSEMBLY = "LoadAssembly";
    
    public static final String RELOAD_ASSEMBLY_FILE = "ReloadAssemblies";
    
    public static final String PUBLISH_IDE_EVENT = "PublishIDEEvent";
    
    public static final String GET_KEY_INFO = "GetKeyInfo";
        
}
