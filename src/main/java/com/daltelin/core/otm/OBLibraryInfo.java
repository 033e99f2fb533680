package com.daltelin.core.otm;

import com.daltelin.core.ooabl.model.ElementInfoComparator;
import com.daltelin.core.ooabl.model.ILibraryInfo;
import com.daltelin.core.ooabl.model.IPackageInfo;
import com.daltelin.core.ooabl.model.ITypeInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

/**
 * Implementation of an object model Library information 
 */
public class OBLibraryInfo implements Comparable, ILibraryInfo {
    private boolean m_isAvailable = true;
    private final String m_name;
    private final String m_fullName;
    private final String m_fullPathName;
    private final Type m_libraryType;
    /**
     * Null means the types are not loaded yet; loadTypes tests m_lstTypes for null, and dispose
     * sets both back to null to force a reload.
     */
    private Map<String, List<ITypeInfo>> m_mapPackages = null;
    private List<ITypeInfo> m_lstTypes = null;
    /**
     * Sorted arrays built lazily from the storage above; only clearCache and dispose drop them.
     */
    private IPackageInfo[] m_packages = null;
    private ITypeInfo[] m_types = null;
    private boolean m_isExternalResource = false;

    private boolean m_isInternalResource = false;
    private String m_referenceName = null;
	
    /*
     * Create a library information service from a library name
     * This is used as an internal implementation in the otm project to create
     * an object for an external library.
     */
    protected OBLibraryInfo(Type resourceType, String name, String fullName, String fullPathName) {
        super();
        m_name = name;
        m_fullName = fullName;
        m_fullPathName = fullPathName;
        m_libraryType = resourceType;
    }

    /**
     * @return the library type of this object
     */
    public Type getLibraryType() {
        return m_libraryType;
    }
    /**
     * Returns the full path name for the library.
     * 
     * @return The full path name for the library
     */
    public String getFullPathName() {
        return m_fullPathName; 
    }
    /**
     * Returns the fullname of the library.
     * 
     * @return The fullname of the library
     */
    public String getFullName() {
        return m_fullName;
    }
    /**
     * Get the name of this library
     */
    public String getName() {
        return m_name;
    }
    /**
     * Determines if this library is an assembly
     * 
     * @return Returns true if this library is an assembly, false otherwise. 
     */
    public boolean isAssembly() {
        if (m_libraryType == Type.ASSEMBLY) {
            return true;
        }
        return false;
    }
    /**
     * Determines if this library is a path
     * 
     * @return Returns true if this library is a path, false otherwise.
     */
    public boolean isPath() {
        if (m_libraryType == Type.PATH_ENTRY) {
            return true;
        }
        return false;
    }
    /**
     * Determines if this library is a procedure library.
     * 
     * @return Returns true if this library is a procedure library, false otherwise.
     */
    public boolean isProcedureLibrary() {
        if (m_libraryType == Type.PROCEDURE_LIBRARY) {
            return true;
        }
        return false;
    }
    /**
     * Gets the library information.
     * 
     * @return The library information
     */
    public ILibraryInfo getLibraryInfo() {
        return this;
    }
    /**
     * Get an identifier related to this library
     * 
     * This method is similar to #getFullName() 
     * 
     * @return identifier of the library
     */
    public String getDocumentationId() {
        // Non-Progress assemblies use the bare name; every other library gets the "library:"
        // prefix, so name "x" gives "library:x".
        if (m_libraryType == Type.ASSEMBLY
            && !isProgressProvidedLibrary()) { 
            // assembly elements ids retrieve the library that is prefixed
            return m_name;
        }
        return "library:" + m_name;
    }
    /**
     * @return 0 - not recognized
     */
    public int getElementType() {
        return 0; // no dedicated value
    }
    /**
     * @return "library"
     */
    public String getElementTypeName() {
        return "library";
    }
    /**
     * Determines if this library is built in library
     * @return true if this is a built-in library
     */
    public boolean isBuiltIn() {
        if (m_libraryType == Type.BUILTIN) {
            return true;
        }
        return false;
    }
    /**
     * Does make sure that that types in this library are loaded.
     * 
     * If the types are not already loaded, this code does it.
     */
    private void loadTypes() {
        // The OTM lock is taken before this one; other code holding both must take them in the
        // same order, or the two can deadlock.
        synchronized(OTM.getInstance()) {
            synchronized(this) {
                if (m_lstTypes == null) {
                    // Storage must exist before OTM loads, because addType drops types while
                    // m_mapPackages is null.
                    initTypes();
                    OTM.getInstance().loadTypes(this);
                }
            }
        }
    }
    /**
     * Gets the packages in this library.
     * 
     * @return The packages in this library
     */
    public IPackageInfo[] getPackages() {
        loadTypes();
        synchronized (this) {
            // Built once from the package keys; packages added later by addType do not show up
            // until clearCache runs.
            if (m_packages == null && m_mapPackages != null) {
                Set<String> set = m_mapPackages.keySet();
                List<IPackageInfo> list = new ArrayList<IPackageInfo>();
                for (String element : set) {
                    list.add(new OBPackageInfo(this, element));
                }
                Collections.sort(list, new ElementInfoComparator());
                m_packages = list.toArray(new IPackageInfo[list.size()]);
            }
        }
        return m_packages;
    }
    /**
     * Gets the types in the specified package.
     * 
     * @param packageName
     *            The name of the package to return types for
     * 
     * @return The types in the specified package
     */
    public ITypeInfo[] getTypes(String packageName) {
        loadTypes();
        synchronized (this) {
            if (m_mapPackages != null) {
                List<ITypeInfo> list = m_mapPackages.get(packageName);
                if (list != null) {
                    // Sorts the stored list in place; the caller gets a new array each time.
                    Collections.sort(list, new ElementInfoComparator());
                    return list.toArray(new ITypeInfo[list.size()]);
                }
            }
        }
        // An unknown package yields an empty array, not null.
        return new ITypeInfo[0];
    }
    /**
     * returns a list of all classes contained in this library
     * 
     * @return The types in this library
     */
    public ITypeInfo[] getTypes() {
        loadTypes();
        synchronized (this) {
            // The cached array does not include types added after it was built.
            if (m_types != null)
                return m_types;
            if (m_lstTypes != null) {
                // Sorting happens in place, so the list from getListTypes is reordered too.
                Collections.sort(m_lstTypes, new ElementInfoComparator());
                m_types = m_lstTypes.toArray(new ITypeInfo[m_lstTypes.size()]);
                return m_types;
            }
        }
        return new ITypeInfo[0];
    }
    /**
     * Add a type in this library, filed under its package, without sorting.
     * @param typeInfo
     */
    public void addType(ITypeInfo typeInfo) {
        synchronized (this) {
            // Without initialized storage the type is silently ignored.
            if (m_mapPackages != null) {
                // A type with no package has a null package name and is filed under the null key.
                String key = typeInfo.getPackageName();
                List<ITypeInfo> list = m_mapPackages.get(key);
                if (list == null) {
                    list = new ArrayList<ITypeInfo>();
                    m_mapPackages.put(key, list);
                }
                list.add(typeInfo);
                // Each type is kept twice: in its package list and in the flat list.
                m_lstTypes.add(typeInfo);
            }
        }
    }
    /**
     * Makes sure that the type storage is initialized
     */
    protected void initTypes() {
        // Synchronized wrappers, since addType and readers may use the collections from other
        // threads. Replacing them drops all loaded types but leaves the cached arrays in place.
        m_lstTypes = Collections.synchronizedList(new ArrayList<ITypeInfo>());
        m_mapPackages = Collections.synchronizedMap(new HashMap<String, List<ITypeInfo>>());
    }
    /**
     * Determines if this library is available.
     * 
     * Libraries may not be avalible to be read (say, the path doesn't exist)
     * 
     * @return Returns true if this library is available, false otherwise. 
     */
    public boolean isAvailable() {
        return m_isAvailable;
    }
    /**
     * Sets whether this library is available or not and resets
     * the types in the library
     * 
     * @param isAvailable
     *            Specifies if this library is available
     */
    public void setIsAvailable(boolean isAvailable) {
        m_isAvailable = isAvailable;
        // The new storage is empty but not null, so loadTypes will not load this library again
        // until dispose runs. The cached arrays are dropped with it, under the same lock.
        synchronized (this) {
            initTypes();
            clearCache();
        }
    }

    public String toString() {
        return "Library " + m_libraryType + " " + getName();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj instanceof ILibraryInfo) {
            ILibraryInfo info = (ILibraryInfo)obj;

            // Libraries of different types are never equal.
            if (getLibraryType() != info.getLibraryType()) {
                return false;
            }

            // Built-in libraries compare by name only.
            if (isBuiltIn()) {
                return getName().equals(info.getName());
            }
            // Two available assemblies compare by full name, ignoring case.
            if (isAssembly() && isAvailable() && info.isAvailable() && getFullName() != null) {
                return getFullName().equalsIgnoreCase(info.getFullName());
            }

            // Otherwise the same path makes two libraries equal; Path normalizes both strings
            // before comparing.
            if (getFullPathName() != null && info.getFullPathName() != null) {

                IPath thisRef = new Path(getFullPathName());
                IPath foreignRef = new Path(info.getFullPathName());
                if (thisRef.equals(foreignRef)) {
                    return true;
                }

            }

            // An assembly whose paths did not match still falls back to its full name.
            if (isAssembly() && getFullName() != null) {

                return getFullName().equalsIgnoreCase(info.getFullName());

            }
        }
        return false;
    }

    public int hashCode() {

        // equals matches assemblies by full name ignoring case or by path, so only their type is
        // hashed; built-ins match by name and other libraries by path.
        if (isBuiltIn()) {
            return (getLibraryType() + ":" + getName()).hashCode();
        }
        if (!isAssembly() && getFullPathName() != null) {
            return 31 * String.valueOf(getLibraryType()).hashCode() + new Path(getFullPathName()).hashCode();
        }
        return String.valueOf(getLibraryType()).hashCode();

    }

    public int compareTo(Object arg0) {

        if (arg0 instanceof ILibraryInfo) {

            // Orders by full name; any object that is not a library sorts as -1.
            return getFullName().compareTo(((ILibraryInfo)arg0).getFullName());
        }
        return -1;

    }

    public void setIsInternalResource(boolean isInternalResource) {
        m_isInternalResource = isInternalResource;
    }

    /**
     * Determines if this library is related to a file in a project. Libraries both in open and closed projects are counted.
     * 
     * @return Returns true if this library is an internal resource.
     * @link #getFullPathName()
     */
    public boolean isInternalResource() {
        return m_isInternalResource;
    }

    public void setIsExternalResource(boolean isExternalResource) {
        m_isExternalResource = isExternalResource;
    }

    /**
     * Determines if this library is related to a file not part of the current workspace.
     * 
     * @return Returns true if this library is an external resource
     * @link #getFullPathName()
     */
    public boolean isExternalResource() {
        return m_isExternalResource;
    }

    /**
     * Sets the reference name.
     * 
     * @param name the reference name
     */
    public void setReferenceName(String name) {
        this.m_referenceName = name;
    }

    /**
     * Returns the reference name.
     * 
     * @return Returns the reference name.
     * @link #setReferenceName(String)
     */
    public String getReferenceName() {
        return m_referenceName;
    }

    /**
     * Clear the cache containing resolved types.
     */
    public void clearCache() {
        synchronized (this) {
            m_packages = null;
            m_types = null;
        }
    }

    // ----------------------------------------------------------------------
    // Implementation internal methods
    // (only for working with the OBPackagesInfo & OBClassInfo inner structure)
    // ----------------------------------------------------------------------

    /**
     * Returns the list of the types.
     * 
     * Should be used to resolve type names in the lib.
     * 
     * @return Returns a list of types
     */
    public List<ITypeInfo> getListTypes() {
        // Returns the live synchronized list, which is null before loading and after dispose.
        return m_lstTypes;
    }

    /**
     * Dispose of the packages and drop all cached types.
     */
    public void dispose() {
        // Nulling m_lstTypes makes the next loadTypes call load everything again.
        synchronized (this) {
            if (m_packages != null) {
                for (IPackageInfo pkg : m_packages) {
                    if (pkg instanceof OBPackageInfo) {
                        ((OBPackageInfo)pkg).dispose();
                    }
                }
            }

            m_packages = null;
            m_types = null;
            m_lstTypes = null;
            m_mapPackages = null;
        }
    }

    /**
     * Finds the package of this library with the given name.
     * 
     * @return the package or null if there is none
     */
    public IPackageInfo findPackageInfo(String packageName) {
        // Loads the types first through getPackages; the name must match exactly, including case.
        for (IPackageInfo packageInfo : getPackages()) {
            if (packageInfo.getName().equals(packageName))
                return packageInfo;
        }
        return null;
    }

    /**
     * Returns true if the library is delivered by Progress. 
     * This is (currently) when the library is the default builtin library or an Assembly that is a Progress API.
     */
    public boolean isProgressProvidedLibrary() {
        if (getLibraryType() == Type.BUILTIN)
            return true;
        // An assembly counts only when it is the same object OTM holds as the Progress CLR API.
        if (getLibraryType() == Type.ASSEMBLY && this == OTM.getInstance().getProgressClrApi())
            return true;
        return false;
    }

}
