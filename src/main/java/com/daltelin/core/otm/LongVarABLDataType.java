package com.daltelin.core.otm;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps only the Progress longvar codes 60 and 61 to "blob" and "clob" itself; every other name or
 * code is passed on to ABLDataType.
 */
public class LongVarABLDataType extends ABLDataType {
    private static final String BLOB = "blob";
    private static final String CLOB = "clob";

    public LongVarABLDataType(int dType, String typeName) {
        super(dType, typeName);
    }

    private static Map<Integer, String> proToName = new HashMap<Integer, String>();
    private static Map<String, Integer> nameToPRO;

    static {
        // these are Progress longvar type codes
        proToName.put(new Integer(60), BLOB);
        proToName.put(new Integer(61), CLOB);
        
        nameToPRO = new HashMap<String, Integer>(); 
        nameToPRO.put(BLOB, new Integer(60));
        nameToPRO.put(CLOB, new Integer(61));
    }
    
    /**
     * Gets the ABL Base Data Type from the ABL type name
     * @param name
     * @return one of the ABLDataType constants or 0 if the name has no matching constant
     */
    public static int getDType(String name) {
        Integer dType;
        if (BLOB.equalsIgnoreCase(name)
            || CLOB.equalsIgnoreCase(name)) {
            // The match above ignores case but the map keys are lowercase, so the name is
            // lowercased first; "BLOB" yields 60.
            dType = nameToPRO.get(name.toLowerCase());
            if (dType == null) {
                return 0;
            }
        }
        else {
            dType = ABLDataType.getDType(name);
        }
        
        return dType;
    }
    
    /**
     * Gets the ABL Data Type name from the ABL type code
     * @param type
     * @return type name
     */
    public static String getABLDataTypeName(int type) {
        if (type == 60 || type == 61) {
            // these are Progress longvar type codes
            String dataType = proToName.get(type);
            if (dataType != null) {
                return dataType;
            }
            else {
                return Integer.toString(type);
            }
        }
        else {
            return ABLDataType.getABLDataTypeName(type);
        }
    }
}
