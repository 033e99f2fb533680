/*
 * Keeps the ordered member list of an enum type, along with a flag. An editor can add blank
 * members and move one member a place up or down. Name checks reuse the inherited rule but report
 * an enum-specific message.
 */
package com.daltelin.core.metadata;

import java.util.ArrayList;

public class EnumInfo extends InterfaceInfo {

	private ArrayList<EnumData> enumMembers = new ArrayList<EnumData>();
	private boolean flag;
	
	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	/**
	 * @return the enumMembers
	 */
	public ArrayList<EnumData> getEnumMembers() {
		return enumMembers;
	}

	/**
	 * @param enumMembers the enumMembers to set
	 */
	public void setEnumMembers(ArrayList<EnumData> enumMembers) {
		this.enumMembers = enumMembers;
	}

	public boolean hasMembers() {
		if(enumMembers.size() > 0){
			return true;
		}
		return false;
	}
	
	/**
	 * Removes the member and reinserts it one place over, so moving up needs an index of at least
	 * 1 and moving down at most size minus 2. For [A, B, C], swap(1, true) removes B to give [A,
	 * C], then inserts it at 0 to give [B, A, C].
	 */
	public void swap(int index, boolean moveUp){
		if(moveUp)
		{
			EnumData temp = enumMembers.get(index);
			enumMembers.remove(index);
			enumMembers.add(index-1, temp);
		}else
		{
			EnumData temp = enumMembers.get(index);
			enumMembers.remove(index);
			enumMembers.add(index+1, temp);
		}
	}
	
	public int getNoOfmembers(){
		return enumMembers.size();
	}
	
	public void addNewMember(){
		enumMembers.add(new EnumData());
	}
	
	@Override
	protected void validClassName(String className) throws InvalidNameException{
	    try{
	          super.validClassName(className);
	    }catch(InvalidNameException e){
	          // The inherited check decides validity; only the message changes so the error speaks
	          // of an enum rather than a class.
	          throw new InvalidNameException("Invalid enum name.");
	    }
	}
	
	public class EnumData {
		private String memberName = "";
		private String value = "";
		
		public String getMemberName() {
			return memberName;
		}
		public void setMemberName(String newName) {
			memberName = newName;
		}
		public String getValue() {
			return value;
		}
		public void setValue(String newValue) {
			value = newValue;
		}
		
	}
}
