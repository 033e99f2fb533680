/*
 * Models a class method or constructor: parameters, return value, access mode, and flags for
 * constructor, override, overload and implicit members. getDescription builds a label and a full
 * description through the protected getLabel and getFullDescription, which EventInfo overrides.
 * Both read the return value and the code container directly, so setReturnType and a parent
 * container must already be in place. accept walks the return value and then the parameters.
 * equals and hashCode use only access mode, name and parameters.
 */
package com.daltelin.core.metadata.impl;

import com.daltelin.core.metadata.DataTypes;
import com.daltelin.core.metadata.ICodeContainerInfo;
import com.daltelin.core.metadata.ICodeElementInfo;
import com.daltelin.core.metadata.IDataType;
import com.daltelin.core.metadata.IElementDescriptor;
import com.daltelin.core.metadata.IMethodInfo;
import com.daltelin.core.metadata.IOpenEdgeElementVisitor;
import com.daltelin.core.metadata.IParameterInfo;
import com.daltelin.core.metadata.IReturnValueInfo;
import com.daltelin.core.metadata.ITypeInfo;
import com.daltelin.core.metadata.OOABLUtil;
import com.daltelin.pdt.core.util.CorePdtUtil;

import java.util.Arrays;

import org.eclipse.core.runtime.Assert;

public class MethodInfo extends MemberInfo implements IMethodInfo {
    private static final long   serialVersionUID  = 1L;
    private boolean             isConstructor     = false;
    private IParameterInfo[]    parameters        = null;
    private IReturnValueInfo    returnValue       = null;
    private boolean             isOverridden      = false;
    private boolean             isOverload;
    private boolean             implicitMember    = false;

    public MethodInfo(ICodeElementInfo parentCodeElementInfo) {
        super(parentCodeElementInfo);
    }

    /**
     * Null and zero-length arrays both give the shared empty constant; any other array comes back
     * through cloneArray.
     */
    public IParameterInfo[] getParameters() {
        return (parameters == null || parameters.length == 0)
                ? CodeInfoUtil.EMPTY_PARAMETERINFOS
                : (IParameterInfo[]) CorePdtUtil.cloneArray(parameters);
    }

    public boolean isConstructor() {
        return isConstructor;
    }
    
    public boolean isOverride() {
        return isOverridden;
    }
    
    public boolean isOverload() {
        return isOverload;
    }

    @Override
    public boolean isImplicit() {
        return implicitMember;
    }

    public void setConstructor(boolean isConstructor) {
        this.isConstructor = isConstructor;
    }
  
    /**
     * Assert.isNotNull throws on null, so pass an empty array when there are no parameters;
     * getParameters still reports the shared empty constant for it.
     */
    public void setParameters(IParameterInfo[] parameters) {
        Assert.isNotNull(parameters);
        this.parameters = (IParameterInfo[]) CorePdtUtil.cloneArray(parameters);
    }

    /**
     * A null type becomes VOID. The extent goes into the ReturnValueInfo, and the descriptions
     * later render it with DataTypes.getExtentString and test it against EXTENT_NONE.
     */
    public void setReturnType(IDataType returnType, int extent) {
        IDataType dataType =  DataTypes.VOID;
        if (returnType != null) {
            dataType =  returnType;
        }

        this.returnValue = new ReturnValueInfo(this, dataType, extent);
    }
    
    public void setOverride(boolean isOverridden) {
        this.isOverridden = isOverridden;
    }
    
    public void setOverloaded(boolean isOverload) {
        this.isOverload = isOverload;
    }

    public void setImplicit(boolean implicit) {
        this.implicitMember = implicit;
    }

    public IReturnValueInfo getReturnType() {
        return this.returnValue;
    }

    public int getType() {
        return 8;
    }

    public IElementDescriptor getDescription() {
        String label = getLabel();
        String fullDescription = getFullDescription();
                
        return new ElementDescriptor(label, fullDescription);
    }

	/**
	 * Produces "name(params) type[extent] - container". A type container (ITypeInfo) shows
	 * OOABLUtil.getDisplayTypeName of its name, and any other container shows its full name. The
	 * return value and container are read without null checks.
	 */
	protected String getLabel() {
        StringBuilder labelBuffer = new StringBuilder(this.getName());
        fillParameterString(labelBuffer);
        labelBuffer.append(' ');        
        IDataType dataType = this.returnValue.getDataType();
        String dataTypeString = dataType.getABLName(true);
        labelBuffer.append(dataTypeString);
        labelBuffer.append(DataTypes.getExtentString(this.returnValue.getExtent()));
        labelBuffer.append(" - ");

        ICodeContainerInfo codeContainer = this.getCodeContainer();
        if (codeContainer instanceof ITypeInfo) {
            labelBuffer.append(OOABLUtil.getDisplayTypeName(codeContainer.getName()));
        } else {
            labelBuffer.append(codeContainer.getFullName());
        }
        
		return labelBuffer.toString();
	}

	/**
	 * Unlike getLabel, this always uses the container's full name and renders parameters through
	 * CodeInfoUtil.fillArrayString rather than descriptor labels.
	 */
	protected String getFullDescription() {

        StringBuilder buffer = new StringBuilder(this.getName());
        buffer.append("(");
        CodeInfoUtil.fillArrayString(buffer, this.parameters);

        IDataType dataType = this.returnValue.getDataType();
        String dataTypeString = dataType.getABLName(true);
        ICodeContainerInfo codeContainer = this.getCodeContainer();

        buffer.append(")");
        buffer.append(" - ");
        buffer.append(codeContainer.getFullName());

        if (this.returnValue != null && dataType != null) {
           buffer.append("\n");

           // Constructors name the container they create. Other methods describe their return
           // type, with "array " in front when the extent is not EXTENT_NONE.
           if (isConstructor() && codeContainer != null) {
               buffer.append("Creates a new instace of ");
               buffer.append(codeContainer.getName());
           } else {
               buffer.append("Returns ");
               buffer.append(returnValue.getExtent() != IDataType.EXTENT_NONE ? "array " : "");
               buffer.append(dataTypeString);
               buffer.append(DataTypes.getExtentString(this.returnValue.getExtent()));
               buffer.append(" ");
               buffer.append(" value.");
           }
         }
        
        return buffer.toString();
	}

	public void accept(IOpenEdgeElementVisitor visitor) {
        if (visitor.isDone()) {
            return;
        }

        // When visit returns false, the return value and parameters are not visited.
        boolean visitChildren = visitor.visit(this);

        if (visitChildren && (!visitor.isDone())) {

            IReturnValueInfo returnValue = getReturnType();

            if (returnValue != null) {
                returnValue.accept(visitor);
            }
            
            // A null parameter array ends the walk after the return value.
            if (this.parameters == null) {
                return;
            }

            for (IParameterInfo param : parameters) {
                if (visitor.isDone()) {
                    return;
                }

                param.accept(visitor);
            }
        }
    }

    /**
     * Return type and the constructor, static and override flags are not compared. Two methods
     * with the same access mode, an equivalent name and equal parameters are therefore equal even
     * when their return types differ.
     */
    public boolean equals(Object otherObject) {
        if (otherObject == null) {
            return false;
        }
        if (otherObject == this) {
            return true;
        }
        if (!(otherObject instanceof IMethodInfo)) {
            return false;
        }

        IMethodInfo otherMethod = (IMethodInfo) otherObject;

        if (getAccessMode() != otherMethod.getAccessMode()) {
            return false;
        }

        if (!CorePdtUtil.equivalentABLIdentifier(this.getName(), otherMethod.getName())) {
            return false;
        }

        IParameterInfo[] otherParams = otherMethod.getParameters();
        // A null array on this side matches only another method with no parameters, because the
        // other side's getParameters gives the empty constant for none.
        if (this.parameters == null) {
            if (otherParams.length == 0) {
                return true;
            } else {
                return false;
            }
        } else {
            // Compares the stored field directly, so an empty stored array also equals the other
            // side's empty result.
            return Arrays.equals(parameters, otherParams);
        }
    }

    /**
     * Sums the access-mode code times 17, the normalized name hash and each parameter's hash. A
     * null array adds nothing, which matches equals treating null and empty alike.
     */
    public int hashCode() {
        int hash = getAccessMode().getMode() * 17;
        hash += CorePdtUtil.normalizeABLIdentifier(this.getName()).hashCode();

        if (this.parameters != null)  {
            for (IParameterInfo param : parameters) {
                hash+= param.hashCode();
            }
        }
        return hash;
    }

    /**
     * For example, a non-static constructor "Init" with no parameters gives " <access> CONSTRUCTOR
     * Init()". A non-static member starts with a space because the STATIC slot is empty, and the
     * access mode is appended through its toString.
     */
    public String toString() {
        StringBuilder buffer = new StringBuilder();

        buffer.append(this.isStatic() ? "STATIC" : "");
        buffer.append(" ");
        buffer.append(getAccessMode());
        buffer.append(" ");
        buffer.append(isConstructor ? "CONSTRUCTOR" : "METHOD");
        buffer.append(" ");
        buffer.append(getName());
        
        fillParameterString(buffer);
        
        return buffer.toString();
    }

    /**
     * Each parameter shows its descriptor label, falling back to its ABL type name.
     * EventInfo.getLabel also relies on this method for its parameter list.
     */
    protected void fillParameterString(StringBuilder buffer) {
        buffer.append("(");

        if (this.parameters != null) {
            for (int i = 0; i < this.parameters.length; i++) {
                if (i > 0) {
                    buffer.append(", ");
                }
 
                IParameterInfo param = parameters[i];
                
                IElementDescriptor paramDescriptor = param.getDescription();
                if (paramDescriptor != null) {
                    buffer.append(paramDescriptor.getLabel());
                } else if (param.getDataType() != null) {
                    buffer.append(param.getDataType().getABLName(true));
                }
            }
        }

        buffer.append(")");
    }
}
