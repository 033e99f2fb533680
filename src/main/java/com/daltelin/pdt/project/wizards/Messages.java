/*
 * Supplies the user-visible text for the project wizards, their pages, facet install pages,
 * connection dialogs and server and project selection pages as public static String fields. When
 * the class is first loaded, the static block passes the class to NLS. NLS reads the properties
 * bundle named by BUNDLE_NAME for the current locale and assigns each field the value whose key
 * equals the field's name exactly. Callers read the fields directly because there is no lookup
 * method, so adding a message means adding both a field here and a key of the same name in the
 * bundle.
 */
package com.daltelin.pdt.project.wizards;

import java.util.ResourceBundle;

import org.eclipse.osgi.util.NLS;

/**
 * Extending NLS gives access to its initializeMessages helper. The class holds only static state
 * and its constructor is private, so it is never instantiated.
 */
public class Messages extends NLS {

    /**
     * This is a base name, not a file path: ResourceBundle and NLS resolve it to
     * messages.properties in this package plus locale variants such as messages_fr.properties.
     * Renaming the package or the properties file therefore means changing this string too. The
     * trailing marker tells Eclipse's string externalization tooling to leave this literal alone.
     */
    private static final String BUNDLE_NAME = "com.daltelin.pdt.project.wizards.messages"; //$NON-NLS-1$

    /**
     * Each field's name is the bundle key it is filled from. If a field is renamed without
     * renaming its key, NLS gives it a placeholder "missing message" text instead of the real
     * value.
     */
    public static String          AppserverConvertProjectWizard_appserver_enablement_wizard_title;

    /**
     * One declaration may list several comma-separated fields, and each still maps to its own key,
     * so the title and the description here are loaded independently.
     */
    public static String          AppserverFacetInstallPage_appserver_facet_install_description,
            AppserverFacetInstallPage_appserver_facet_install_title;

    /**
     * AppserverProjectWizardPage_0 is looked up under exactly that key, including the numeric
     * suffix.
     */
    public static String          AppserverProjectWizardPage_0, AppserverProjectWizardPage_content_directory_label,
            AppserverProjectWizardPage_content_directory_message,
            AppserverProjectWizardPage_content_directory_missing_error,
            AppserverProjectWizardPage_module_name_label,
            AppserverProjectWizardPage_module_name_message, AppserverProjectWizardPage_module_name_missing_error,
            AppserverProjectWizardPage_page_description, AppserverProjectWizardPage_page_title,
            AppserverProjectWizardPage_publish_on_finish_message,
            AppserverProjectWizardPage_server_selection_message,
            AppserverProjectWizardPage_use_tty_label, AppserverProjectWizardPage_use_tty_message;
    /*----------------------
    *    Connection strings    *
    *----------------------*/

    public static String Openedge_explorer_connection_failed;
	/**
	 * A field must stay public and static and must not be final, or NLS will not assign it.
	 */
	public static String Openedge_explorer_login_failed;

    /**
     * This name has a capital S in WebSpeed, unlike the Webspeed fields further down, so the
     * bundle entry must use the same casing; an entry spelled
     * WebspeedProjectWizardPage_content_directory_label would not fill it.
     */
    public static String          WebSpeedProjectWizardPage_content_directory_label;

    /**
     * Static initializers run in textual order, so this bundle is loaded from the same base name
     * before the static block runs. If the bundle cannot be found, getBundle throws
     * MissingResourceException and the class fails to initialize. Any access to a Messages field
     * then throws an error instead of returning text.
     */
    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    /**
     * Fields declared after the static block are still filled by it, because they have no
     * initializers and nothing assigns them later. Giving any of them an initializer, even one set
     * to null, would run after initializeMessages and overwrite the loaded text.
     */
    public static String          OENewProjectWizard_creation_page_description;
    public static String          OENewProjectWizard_creation_page_title;
    public static String          OENewProjectWizard_error_creation;
    public static String          OENewProjectWizard_error_title;
    public static String          OENewProjectWizard_proversion_page_description;
    public static String          OENewProjectWizard_proversion_page_title;
    /**
     * Reading any field triggers class initialization first, so outside code sees the loaded
     * values rather than the default null, as long as the bundle was found.
     */
    public static String          OENewProjectWizard_wizard_window_title;
    public static String          OEWizardNewProjectCreationPage_build_dir_message;
    public static String          OEWizardNewProjectCreationPage_create_appserver_label;
    public static String          OEWizardNewProjectCreationPage_create_appserver_module_message;
    public static String          OEWizardNewProjectCreationPage_create_build_dir_message;
    public static String          OEWizardNewProjectCreationPage_use_project_avm_message;
    public static String          OEWizardNewProjectCreationPage_create_source_dir_message;
    public static String          OEWizardNewProjectCreationPage_initial_package_label;
    public static String          OEWizardNewProjectCreationPage_modules_group_label;
    public static String          OEWizardNewProjectCreationPage_openedge_avm_group_label;
    public static String          OEWizardNewProjectCreationPage_package_blank_error;
    public static String          OEWizardNewProjectCreationPage_package_group_label;
    public static String          OEWizardNewProjectCreationPage_package_name_message;
    public static String          OEWizardNewProjectCreationPage_package_root_label;
    public static String          OEWizardNewProjectCreationPage_package_spaces_error;
    public static String          OEWizardNewProjectCreationPage_project_layout_group_label;
    public static String          OEWizardNewProjectCreationPage_rcode_blank_error;
    public static String          OEWizardNewProjectCreationPage_rcode_dir_label;
    public static String          OEWizardNewProjectCreationPage_simple_layout_label,
            OEWizardNewProjectCreationPage_simple_layout_message;
    public static String          OEWizardNewProjectCreationPage_source_blank_error;
    public static String          OEWizardNewProjectCreationPage_source_dir_message;
    public static String          OEWizardNewProjectCreationPage_split_layout_label,
            OEWizardNewProjectCreationPage_split_layout_message;
    public static String          OEWizardNewProjectCreationPage_use_project_avm_label;
    public static String          OEWizardNewProjectCreationPage_use_shared_avm_message;
    public static String          OEWizardNewProjectCreationPage_use_shared_avm_label;
    public static String          OEWizardNewProjectCreationPage_wrong_symbol_used_message;
    public static String          OEWizardNewProjectCreationPage_project_exists_at_location_error;

    public static String          OENewProjectWizardPropathPage_title;
    public static String          OENewProjectWizardPropathPage_description;
    public static String          OENewProjectWizardPropathPage_sharedavm_description;

    public static String          OENewProjectWizardDBConnectionPage_title;
    public static String          OENewProjectWizardDBConnectionPage_description;
    public static String          OENewProjectWizardDBConnectionPage_sharedavm_description;

    public static String          OpenEdgeModuleInstallPage_folders_selection_label;
    public static String          OpenEdgeModuleInstallPage_module_name_label;
    public static String          OpenEdgeModuleInstallPage_module_name_missing_error;
    public static String          OpenEdgeModuleInstallPage_module_paths_message;
    public static String          OpenEdgeModuleInstallPage_null_module_paths_error;
    public static String          OpenEdgeModuleInstallPage_page_message;
    public static String          OpenEdgeModuleInstallPage_page_title;

    public static String          DatabaseConnection_SelectAll;
    public static String          DatabaseConnection_DeselectAll;
    public static String          DatabaseConnection_ConnectionString;
    public static String          DatabaseConnection_ShowSelected;
    public static String          DatabaseConnection_ShowAll;

    public static String          ServerSelectionWizardPage_page_description;
    public static String          ServerSelectionWizardPage_page_title;
    public static String          ServerSelectionWizardPage_publish_when_finished_label;
    public static String          ServerSelectionWizardPage_server_name_column_label;
    public static String          ServerSelectionWizardPage_servers_table_label;

    public static String          StandardButtons_editbutton;

    public static String          StaticWebFacetInstallPage_content_dir_help;
    public static String          StaticWebFacetInstallPage_description;
    public static String          StaticWebFacetInstallPage_model_name_help;
    public static String          StaticWebFacetInstallPage_module_name;
    public static String          StaticWebFacetInstallPage_title;

    /**
     * Grouping names in one declaration is only cosmetic:
     * EditProVersionDialog_versionwarningmessage sits with the EditConnectionDialog keys but is
     * matched only by its own name.
     */
    public static String          EditConnectionDialog_testconnectionlabel,
            EditConnectionDialog_testconnectionjobtitle, EditProVersionDialog_versionwarningmessage;

    /**
     * Values are used exactly as written in the bundle. Any {0}-style placeholder in a value stays
     * literal until the caller formats it, for example with NLS.bind.
     */
    public static String          EditConnectionDialog_connectionresultconsolemessage;
    public static String          EditConnectionDialog_connectionSuccessful;
    public static String          EditConnectionDialog_connectionFailed;

    public static String          ProjectSelectionWizardPage_no_avail_project_message;
    public static String          ProjectSelectionWizardPage_page_description;
    public static String          ProjectSelectionWizardPage_page_title;
    public static String          ProjectSelectionWizardPage_project_column_label;
    public static String          ProjectSelectionWizardPage_project_selection_label;

    public static String          WebspeedConvertProjectWizard_webspeed_convert_project_wizard_title;

    public static String          WebspeedFacetInstallPage_content_help;
    public static String          WebspeedFacetInstallPage_module_name;
    public static String          WebspeedFacetInstallPage_webspeed_facet_install_description;
    public static String          WebspeedFacetInstallPage_webspeed_facet_install_title;

    public static String          WebspeedModuleDescriptionPage_webspeed_module_content_description;
    public static String          WebspeedModuleDescriptionPage_webspeed_module_content_title;

    public static String          WebspeedProjectSelectionPage_webspeed_project_selection_description;

    public static String          WebspeedProjectWizardPage_content_dir_desc;
    public static String          WebspeedProjectWizardPage_description;
    public static String          WebspeedProjectWizardPage_e4gl_code_empty_error;
    public static String          WebspeedProjectWizardPage_e4gl_code_gen_help;
    public static String          WebspeedProjectWizardPage_e4gl_code_gen_name;
    public static String          WebspeedProjectWizardPage_e4gl_code_slash_error;
    public static String          WebspeedProjectWizardPage_module_name_desc;

    public static String          WebspeedProjectWizardPage_publish_desc;

    public static String          WebspeedProjectWizardPage_servers_desc;
    public static String          WebspeedProjectWizardPage_title;

    public static String          WebSpeedServerSelectionPage_webspeed_server_selection_description;
    
    public static String          ExpressMobileWizard_express_btn;
    public static String          ExpressMobileWizard_custom_btn;

    public static String          PAS_APSVDesc;
    public static String          PAS_DoDesc;
    public static String          PAS_DoWebDesc;
    public static String          PAS_RestDesc;
    public static String          PAS_WebSpeedDesc;
    public static String          PASOEAppserverProjectWizardPage_businessLogicGroup;
    public static String          PASOEAppserverProjectWizardPage_WebApplicationGroup;
    public static String          PASOEAppserverProjectWizardPage_DeployRoot;
    public static String          PASOEAppserverProjectWizardPage_WebAppName;
    public static String          PASOEAppserverProjectWizardPage_content_directory_label;
    public static String          PASOEAppserverProjectWizardPage_SelectROOT;
    public static String          PASOEAppserverProjectWizardPage_SelectWebApp;    
    public static String          PASOEAppserverProjectWizardPage_ABLAppServerModule;
    public static String          PASOEAppserverProjectWizardPage_ABLAppServerContent;
    public static String          PASOEAppserverProjectWizardPage_ABLWebAppServers;
    /**
     * The space before the semicolon does not change the field name, so the key is still
     * PASOEAppserverProjectWizardPage_ABLWebAppPublish.
     */
    public static String          PASOEAppserverProjectWizardPage_ABLWebAppPublish ;
    public static String          PASOEAppserverProjectWizardPage_title;
    
    public static String          ABLWebAppPropertyPage_title;
    public static String          ABLWebAppPropertyPage_desc;

    public static String configDetailsUpdateError;

    
    /**
     * Keys are case-sensitive, so custom here and Custom further down are two separate fields
     * backed by two separate bundle entries, and they can hold different text.
     */
    public static String custom;
    public static String serverCleanError;
    public static String Server;
    public static String Client;
    public static String General;
    public static String OpenEdgeDesc;
    public static String OpenEdgeDev;
    public static String OpenEdgeBasic;
    public static String Dynamics;
    public static String DynamicsDesc;
    public static String ABLUnit;
    public static String ABLUnitDesc;
    public static String CustConfDesc;
    public static String Custom;
    public static String CustomDesc;
    public static String Description;

    public static String FrontEndDev;
    public static String DesktopApp;
    public static String GUIDesc;
    public static String GUINet;
    public static String AppBuilder;
    public static String AppBuilderDesc;
    public static String ChUI;
    public static String ChUIDesc;

    public static String WebApplication;
    public static String WebUI;
    public static String WebUIDesc;
    public static String WebSpeed;
    public static String WebSpeedDesc;
    public static String BackendEndDev;
    public static String SelectServer;
    public static String PASOE;
    public static String Classic;
    public static String Classic_APSVDesc;
    public static String Classic_DODesc;
    public static String Classic_RestDesc;
    public static String SelectTransport;
	public static String GenerateCatalog;
	public static String SelectCategory;

    // private constructor
    private Messages() {
    }

}
