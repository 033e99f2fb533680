/*
 * Describes an event, signature or delegate member. It reuses MethodInfo's parameters, return
 * value, access mode and visitor walk, and adds two flags and a delegate data type.
 * MethodInfo.getDescription calls getLabel and getFullDescription, and this class overrides both.
 * A delegate therefore shows as its name plus delegate type, while other events show their
 * parameter list, return type and container. The delegate flag also changes equality: a delegate
 * matches only another delegate with an equal delegate type, and in every other case the
 * parameters decide.
 */
package com.daltelin.core.metadata.impl;

import com.daltelin.core.metadata.DataTypes;
import com.daltelin.core.metadata.ICodeElementInfo;
import com.daltelin.core.metadata.IDataType;
import com.daltelin.core.metadata.IEventInfo;
import com.daltelin.core.metadata.IParameterInfo;
import com.daltelin.pdt.core.util.CorePdtUtil;

import java.util.Arrays;

public class EventInfo extends MethodInfo implements IEventInfo {

    private static final long serialVersionUID = 1L;

    /*
     * Control for signatures; true for Signature, false for Event, by default false.
     */
    private boolean          isSignature       = false;

    /*
     * Control for Delegates; true for Delegates, false for Event or Signature, by default false.
     */
    private boolean          isDelegate        = false;

    /*
     * Contains the delegate signature
     */
    private IDataType        delegateDataType;

    /*
     * Is true if the EventInfo object is about a signature, false otherwise.
     */
    public boolean isSignature() {
        return isSignature;
    }

    /*
     * Marks this event as signature.
     */
    public void setSignature(boolean isSignature) {
        this.isSignature = isSignature;
    }

    /*
     * Is true if the EventInfo object is about a delegate, false otherwise.
     */
    public boolean isDelegate() {
        return isDelegate;
    }

    /*
     * Marks this entryinfo as delegate.
     */
    public void setDelegate(boolean isDelegate) {
        this.isDelegate = isDelegate;
    }

    /*
     * Delegate's datatype
     */
    public IDataType getDelegateDataType() {
        return delegateDataType;
    }

    public void setDelegateDataType(IDataType delegateDataType) {
        this.delegateDataType = delegateDataType;
    }

    public EventInfo(ICodeElementInfo parentCodeElementInfo) {
        super(parentCodeElementInfo);
    }

    /**
     * Lists only the parameter data types, with a space before the parenthesis; for example, name
     * "Changed" with two parameters gives "Changed (T1, T2)", where T1 and T2 are their ABL names.
     * With no parameters, only the name is returned.
     */
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        buffer.append(getName());

        IParameterInfo[] params = getParameters();
        if (params.length > 0) {
            buffer.append(" (");

            for (IParameterInfo param : params) {
                // The identity check against the first element puts a ", " separator before every
                // later parameter.
                if (param != params[0])
                    buffer.append(", ");

                buffer.append(param.getDataType().getABLName(true));
            }

            buffer.append(")");
        }
        return buffer.toString();
    }

    /**
     * Overrides MethodInfo.getLabel, so getDescription uses this. The delegate branch reads the
     * delegate data type directly, so it must be set for delegates. For other events the return
     * type and code container are dereferenced, so both must be set.
     */
    protected String getLabel() {

        StringBuilder buffer = new StringBuilder(getName());
        String label = "";

        if (isDelegate()) {
            // String.valueOf turns a null name into "null" instead of failing.
            label = new StringBuilder(String.valueOf(getName())).append(" - ").append(getDelegateDataType().getABLName(true)).toString();
        } else {
            // MethodInfo.fillParameterString appends "(...)" with each parameter's descriptor
            // label, so the result reads like "Fire(p1, p2) T - pkg.Container".
            fillParameterString(buffer);

            StringBuilder labelBuffer = new StringBuilder(buffer);
            labelBuffer.append(' ');
            labelBuffer.append(getReturnType().getDataType().getABLName(true));
            labelBuffer.append(DataTypes.getExtentString(getReturnType().getExtent()));
            labelBuffer.append(" - ");
            labelBuffer.append(getCodeContainer().getFullName());
            label = labelBuffer.toString();
        }
        return label;
    }

    /*@see MethodInfo*/
    protected String getFullDescription() {
        StringBuilder buffer = new StringBuilder(getName());
        if (isDelegate()){
            buffer.append(new StringBuilder(" - ").append(getDelegateDataType().getABLName(true)).toString());
        }else{
            buffer.append("(");
            CodeInfoUtil.fillArrayString(buffer, getParameters());
    
            buffer.append(")");
            buffer.append(" - ");
            buffer.append(getCodeContainer().getFullName());
    
            if (getReturnType() != null && getReturnType().getDataType() != null) {
                buffer.append("\n");
    
                if (isConstructor() && getCodeContainer() != null) {
                    buffer.append("Creates a new instace of ");
                    buffer.append(getCodeContainer().getName());
                } else {
                    buffer.append("Returns ");
                    buffer.append(getReturnType().getExtent() != IDataType.EXTENT_NONE ? "array " : "");
                    buffer.append(getReturnType().getDataType().getABLName(true));
                    buffer.append(DataTypes.getExtentString(getReturnType().getExtent()));
                    buffer.append(" ");
                    buffer.append(" value.");
                }
            }
        }
        return buffer.toString();
    }

    /**
     * A fixed type code that replaces MethodInfo's, so code that switches on getType() treats
     * events apart from methods.
     */
    public int getType() {
        return 29;
    }

    /**
     * The signature flag plays no part here, and any IEventInfo can be compared, not only
     * EventInfo instances.
     */
    public boolean equals(Object otherObject) {
        if (otherObject == null)
            return false;

        if (otherObject == this)
            return true;

        if (!(otherObject instanceof IEventInfo))
            return false;

        IEventInfo otherEvent = (IEventInfo) otherObject;

        if (getAccessMode() != otherEvent.getAccessMode())
            return false;

        if (!CorePdtUtil.equivalentABLIdentifier(getName(), otherEvent.getName()))
            return false;

        // When this event is not a delegate, the other side's delegate flag is not checked, so the
        // parameter comparison alone decides.
        if (isDelegate) {
            if (!otherEvent.isDelegate()) {
                return false;
            } else {
                return delegateDataType.equals(otherEvent.getDelegateDataType());
            
            }
        }

        // MethodInfo.getParameters returns the shared empty array when there are no parameters, so
        // two events without parameters compare equal; otherwise each element is compared with its
        // own equals.
        IParameterInfo[] otherParams = otherEvent.getParameters();
        IParameterInfo[] parameters = getParameters();
        if (parameters == null) {
            if (otherParams.length == 0) {
                return true;
            } else {
                return false;
            }
        } else {
            return Arrays.equals(parameters, otherParams);
        }
    }

}
