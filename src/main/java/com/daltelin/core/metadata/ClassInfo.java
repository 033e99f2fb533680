package com.daltelin.core.metadata;

import com.daltelin.pdt.core.OECommonServicesPlugin;

import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

/**
 * The class can be used to get/set all the metadata information related to a class. There is a "Comparator" implemented to get that data in an
 * ordered manner. This class provides a single set of all constructors supported for this class.
 */
public class ClassInfo extends InterfaceInfo {

	private boolean isFinal;

	private boolean isAbstract;

	private boolean isUseWidgetPool;

	private boolean isSerializable;

	private boolean generateConstructor;

	private boolean generateDestructor;

	private boolean generateInheritedConstructors;

	private String superClassName;

	/**
	 * Properties are kept sorted by name, so a property whose name is already present is not added
	 * and the earlier one stays. A null name sorts first, and two null names compare equal.
	 */
	private Set<OOABLProperty> properties = new TreeSet<OOABLProperty>(new Comparator<OOABLProperty>() {
		public int compare(OOABLProperty arg0, OOABLProperty arg1) {
			String name0 = arg0.getName();

			String name1 = arg1.getName();

			if (name0 != null && name1 != null) {

				return name0.compareTo(name1);

			}

			return (name0 == name1) ? 0 : ((name0 == null) ? -1 : 1);

		}

	});

	/**
	 * Events follow the same rule as properties: sorted by name, same-named events are not added,
	 * and a null name sorts first, equal only to another null name.
	 */
	private Set<EventInfo> events = new TreeSet<EventInfo>(new Comparator<EventInfo>() {
		public int compare(EventInfo o1, EventInfo o2) {
			String name1 = o1.getName();
			String name2 = o2.getName();

			if (name1 != null && name2 != null) {
				return name1.compareTo(name2);
			}

			return (name1 == name2) ? 0 : ((name1 == null) ? -1 : 1);
		}

	});

	private Set<Constructor> constructors = new HashSet<Constructor>();

	// we should group the fields (protected, private and public)
	private Set<Field> fields = new HashSet<Field>();

	private Destructor destructor;
	
	private boolean addRountineLevel = false;
	
	private boolean addBlockLevel = false;
	
	private boolean isErrorHandle;
	
	// ////////////////////////////////////
	// BUSINESS METHODS
	// ////////////////////////////////////

	@Override
	public void setClassName(String className) throws InvalidNameException {

		// The superclass stores the new name first, so getClassName below already returns it when
		// members are renamed.
		super.setClassName(className);

		Iterator<Constructor> iter = constructors.iterator();

		while (iter.hasNext()) {

			Constructor constructor = iter.next();

			try {

				// Members are renamed only when the new name passes isValid. Otherwise they keep
				// their previous names.
				if (OOABLUtil.isValid(this.getClassName())) {
					constructor.setName(this.getClassName());
				}

			} catch (InvalidNameException e) {

				// A failed rename is logged and the loop goes on with the next constructor.
				OECommonServicesPlugin.log(e, OECommonServicesPlugin.PLUGIN_ID);

			}
		}

		// The destructor is renamed after the loop, so it follows the class name even with no
		// constructors.
		try {

			if (destructor != null && OOABLUtil.isValid(this.getClassName())) {
				destructor.setName(this.getClassName());
			}

		} catch (InvalidNameException e) {

			OECommonServicesPlugin.log(e, OECommonServicesPlugin.PLUGIN_ID);

		}

	}

	// TODO do we need field for interface class
	public final boolean isFinal() {

		return isFinal;

	}

	public final void setFinal(boolean isFinal) {

		this.isFinal = isFinal;

	}

	public final boolean isAbstract() {

		return this.isAbstract;

	}

	public final void setAbstract(boolean isAbstract) {

		this.isAbstract = isAbstract;

	}

	/**
	 * A null interface list and an empty one both mean the class implements nothing.
	 */
	public final boolean isImplements() {

		// TODO validation
		if (interfaceNames != null && !interfaceNames.isEmpty()) {
			return true;
		}

		return false;

	}

	@Override
	public final boolean isInherited() {

		// A null and an empty superclass name both mean the class does not inherit.
		return !"".equals(getSuperClassName());

	}

	public final String getSuperClassName() {

		return ((superClassName != null) ? superClassName : "");

	}

	@Override
	protected void validClassName(String className) throws InvalidNameException {

		// Class names use the simple-name check, while the superclass uses the qualified-name
		// check.
		if (!OOABLUtil.isValid(className)) {

			throw new InvalidNameException("Invalid class name.");

		}
	}

	public final void setSuperClassName(String superClassName) throws InvalidNameException {

		// Null clears the superclass without any check. Any other value must be a valid qualified
		// name, or the old value is kept.
		if (superClassName != null && !OOABLUtil.isValidQualifiedName(superClassName)) {

			throw new InvalidNameException("Invalid Super class name");

		}

		this.superClassName = superClassName;

	}

	public final boolean isGenerateConstructor() {

		return generateConstructor;

	}

	public final void setGenerateConstructor(boolean generateConstructor) {

		this.generateConstructor = generateConstructor;

	}

	public final boolean isGenerateDestructor() {

		return generateDestructor;

	}

	public final void setGenerateDestructor(boolean generateDestructor) {

		this.generateDestructor = generateDestructor;

	}

	public final boolean isUseWidgetPool() {

		return isUseWidgetPool;

	}

	public final void setUseWidgetPool(boolean isUseWidgetPool) {

		this.isUseWidgetPool = isUseWidgetPool;

	}

	/**
	 * Null is ignored.
	 */
	public final void addProperty(OOABLProperty property) {

		if (property != null) {
			properties.add(property);
		}

	}

	public final void addEvent(EventInfo event) {

		if (event != null) {

			events.add(event);
		}

	}


	public Set<Field> getFields() {

		// This is the live set, so callers' changes alter this class's fields.
		return fields;

	}

	/**
	 * Add the field to the set.
	 * 
	 * @param field
	 */
	public void addField(Field field) {

		if (field != null) {

			fields.add(field);

		}

	}


	public final Set<OOABLProperty> getProperties() {

		return this.properties;

	}

	/**
	 * 
	 * @return events
	 */
	public final Set<EventInfo> getEvents() {

		return events;

	}


	/**
	 * The constructor stays in the set even when renaming it fails.
	 */
	public final void addConstructor(Constructor constructor) {

		if (constructor != null) {

			constructors.add(constructor);

			try {

				if (OOABLUtil.isValid(this.getClassName())) {
					constructor.setName(this.getClassName());
				}

			} catch (InvalidNameException e) {

				OECommonServicesPlugin.log(e, OECommonServicesPlugin.PLUGIN_ID);

			}
		}

	}

	/**
	 * The destructor is stored before renaming, so it is kept even if renaming fails.
	 */
	public void setDestructor(Destructor destructor) {

		this.destructor = destructor;

		try {

			if (destructor != null && OOABLUtil.isValid(this.getClassName())) {
				destructor.setName(this.getClassName());
			}

		} catch (InvalidNameException e) {

			OECommonServicesPlugin.log(e, OECommonServicesPlugin.PLUGIN_ID);

		}

		// Generation follows whether a destructor exists, which overrides any earlier
		// setGenerateDestructor call.
		this.generateDestructor = (destructor != null);

	}

	public Destructor getDestructor() {

		return this.destructor;

	}

	public final Set<Constructor> getConstructors() {

		return constructors;

	}

	public boolean isAddRountineLevel() {
		return addRountineLevel;
	}

	public boolean isAddBlockLevel() {
		return addBlockLevel;
	}

	public void setAddRountineLevel(boolean addRountineLevel) {
		this.addRountineLevel = addRountineLevel;
	}

	public void setAddBlockLevel(boolean addBlockLevel) {
		this.addBlockLevel = addBlockLevel;
	}

	public boolean isGenerateInheritedConstructors() {
		return generateInheritedConstructors;
	}

	public void setGenerateInheritedConstructors(
			boolean generateInheritedConstructors) {
		this.generateInheritedConstructors = generateInheritedConstructors;
	}

	public void setErrorHandle(boolean isErrorHandle) {
		this.isErrorHandle = isErrorHandle;
	}
	
	public boolean isErrorHandle() {
		return isErrorHandle;
	}
	
	public boolean isSerializable() {
		return isSerializable;
	}

	public void setSerializable(boolean isSerializable) {
		this.isSerializable = isSerializable;
	}
}
