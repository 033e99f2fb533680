package com.daltelin.core.ooabl.model;

/**
 * 
 * object model type information service
 *
 */
public interface ITypeInfo extends IElementInfo {
    /**
     * One of the unique values of the element type returned by 
     * {@link #getElementType()}. This type is the aggregated
     * value of {@link IClassTypeInfo#getElementType()} and {@link IInterfaceTypeInfo#getElementType()}
     */
    public static final int TYPE_CLASS = 1;
    /**
     * One of the unique values of the element type returned by 
     * {@link #getElementType()}. This type is equal to {@link IInterfaceTypeInfo#getElementType()}
     */
    public static final int TYPE_INTERFACE = 2;

    /**
     * Gets the base type of the current type.
     * 
     * @return The base type of the current type or null.
     */
    public ITypeInfo getBaseType();
    /**
     * Gets the interfaces implemented by this type.
     * 
     * the interfaces are extended by the current type
     * 
     * @return list of interface implemented by this type or <code>EMPTY</code>
     */
    public ITypeInfo[] getInterfaces();
    /**
     * Gets the non-inherited constructors for this type
     */
    public IMethodInfo[] getConstructors();
    /**
     * Gets the members of this type, including inherited members.
     * This method is equivalent to {@link #getMembers(true)}
     * @see #getMembers(boolean)
     * @see IMemberInfo
     */
    public IMemberInfo[] getMembers();
    /**
     * Gets the members of this type.
     * Inherited members are included if requested.
     * 
     * @see IMemberInfo
     */
    public IMemberInfo[] getMembers(boolean all);
    /**
     * Get the package name of this type
     * @return the package name or null if no package
     */
    public String getPackageName();
    /**
     * Gets the short name of this type
     * 
     * The short name of a type for an inner class B of class A for example is B
     * 
     * Using the #getName() method will return A.B
     * 
     * @return the short name of the type
     */
    public String getShortName();
    /**
     * Get the display name of this type.
     * This returns the ABL-compatible name of the type
     * @return the display name of this type (can be used in code)
     */
    public String getDisplayName();
    /**
     * Get the short display name of this type.
     * This returns the ABL-compatible name of the type without package prefix and
     * a unique identifier if the name itself is not unique
     * @return the short display name of this type (can be used in code)
     */
    public String getShortDisplayName();
    /**
     * Checks if this type is a class
     * @return true if so, false otherwise
     */
    public boolean isClass();
    /**
     * Checks if this type is an interface
     * @return true if so, false otherwise
     */
    public boolean isInterface();
    /**
     * Checks if this type is abstract
     * @return true if so, false otherwise
     */
    public boolean isAbstract();
    /**
     * Checks if this type is final
     * @return true if so, false otherwise
     */
    public boolean isFinal();
    /**
     * Checks if this type is serializable
     * (only meaningful for user-defined classes)
     * @return true if so, false otherwise
     */
    public boolean isSerializable();
    /**
     * Checks if this type is a static class
     * 
     * @return true if this is a static class
     */
    public boolean isStatic();
    /**
     * Checks if this type is a browsable object
     * 
     * This is a specific attribute for Progress classes
     * @return true if so, false otherwise
     */
    public boolean isBrowsable();
    /**
     * Checks if this type is a generic type
     * @return true if this is a generic type
     */
    public boolean isGeneric();
    /**
     * Checks if this type is a constructed type
     * @return true if this is a constructed type
     */
    public boolean isConstructedType();
    /**
     * Gets the name of the base type
     * @return null if this is an interface
     */
    public String getBaseTypeName();
    /**
     * Gets the list of the names of the interfaces this type implements
     * @return list of interface names (empty list if this is a class type)
     */
    public String[] getInterfaceNames();
    /**
     * Gets the rfile path for this type
     * @return null if none (if this is a system class)
     */
    public String getRfilePath();
    /**
     * Gets the generic class parameters if any
     * 
     * @return null if none
     */
    public String[] getGenericArguments();
}
