/*
 * Holds one extracted field with a label resource id and either a group id or a required flag;
 * whichever the constructor skips stays 0 or false.
 */
package app.docfields2;

import app.scan.keys.ExtractedField;

public class FieldItem
{
	public ExtractedField field;
	public int labelId=0;
	public int groupId=0;
	public boolean required;
	public FieldItem( ExtractedField field, int labelId,  int groupId)
	{
		this.field=field;
		this.labelId=labelId;
		this.groupId=groupId;
	}
	public FieldItem( ExtractedField field, int labelId, boolean required)
	{
		this.field=field;
		this.labelId=labelId;
		this.required=required;
	}
}
