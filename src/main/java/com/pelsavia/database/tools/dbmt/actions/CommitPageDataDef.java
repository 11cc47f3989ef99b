/*
 * Describes the data of the commit page: seven named fields, each a ValueDef with a type and a
 * default, plus one finish validator. The constructor fills the field map and the finish rules
 * once; after that the object only answers lookups by field id. Status fields are enum-typed, and
 * their stored values are the enum constant names, which is why the finish check compares against
 * CommitStatus.FINISHED.toString(). CommitPageProgressor writes commit-status, job-pct and
 * status-msg while jobs run, and the finish validator reads commit-status back to decide whether
 * the page can finish.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.job.Job;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.dbmt.actions.tests.TestOp;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CommitPageDataDef implements InteractorPageDef{
    /**
     * Built by createDepMap, which returns an empty map; being static, this one map instance is
     * what getDependencyMap returns for every page definition.
     */
    private static final Map<String, Collection<String>> m_depmap = createDepMap();

    /**
     * Read only when building the job-count default; the list is still empty when the constructor
     * runs, so that default is "0".
     */
    private final List<Job> m_jobs = new ArrayList<Job>();

    private final Map<String, ValueDef> m_fields = new HashMap<String, ValueDef>();
    /**
     * Returned as-is by getValidatorMap; this class puts no per-field validators into it.
     */
    private final Map<String, Collection<FieldTester> > m_validatorMap = new HashMap<String, Collection<FieldTester>>();
    private final Set<FieldTester> m_finishValidators = new HashSet<FieldTester>();
    private final Set<String> m_finishDependencies = new HashSet<String>();

    private final String m_id;

    private final String m_nameKey;

    private final String m_descKey;

    private final String m_dataPath;

    public static final String FIELD_COMMITSTATUS = "commit-status";

    public static final String FIELD_JOBSTATUS = "job-status";

    public static final String FIELD_JOBCOUNT = "job-count";

    public static final String FIELD_CURRENTJOB = "current-job";

    public static final String FIELD_JOBTREE = "job-tree";
    
    public static final String FIELD_STATUSMSG = "status-msg";

    public static final String FIELD_JOBPCT = "job-pct";

    public static final String PROP_LOCATION = "dbmt.action";

    public static final String PROP_KEYBASE = "commit";

    private static final String COMMIT_STRING_PREFIX = "dbmt.action.commit.commitstatus";

    private static final String JOB_STRING_PREFIX = "dbmt.action.commit.jobstatus";
    
    /**
     * Every field is registered before initializeFieldValidators runs. The map keys are the FIELD_
     * constants, so get, getTypeDef and doesFieldExit must be called with those same strings.
     */
    public CommitPageDataDef(String id, String dataPath, String nameKey,
    String descKey){
        this.m_id = id;
        this.m_nameKey = nameKey;
        this.m_descKey = descKey;
        this.m_dataPath = dataPath;
        this.m_fields.put(FIELD_COMMITSTATUS, createCommitStatusValueDef());
        this.m_fields.put(FIELD_JOBSTATUS, createJobStatusValueDef());
        this.m_fields.put(FIELD_CURRENTJOB, createCurrentJobValueDef());
        this.m_fields.put(FIELD_JOBCOUNT, createJobCountValueDef());
        this.m_fields.put(FIELD_JOBTREE, createJobListValueDef());
        this.m_fields.put(FIELD_STATUSMSG, createStatusMsgValueDef());
        this.m_fields.put(FIELD_JOBPCT, createJobPercentValueDef());
        //finish depends only on commitstatus field
        this.m_finishDependencies.add(FIELD_COMMITSTATUS);
        this.initializeFieldValidators();
        
    }

    /**
     * Builds the single finish validator. Its test ignores the field and parameter lists given to
     * the FieldTester and reads commit-status directly. It returns true only when that value
     * equals "FINISHED", so NOTSTART, RUNNING, FAILED or an unset value all keep the page from
     * finishing.
     */
    private void initializeFieldValidators(){

       List<String> fieldsToWrite = new ArrayList<String>();
       List<String> fieldsToRead = new ArrayList<String>();
       List<String> parameters = null;
       TestOp commitFinishOp = new TestOp(){

          @Override
          public boolean validate(Object context,InteractorData data, List<String> fieldIds,List<String> params)throws InteractorDataError{
             return (CommitStatus.FINISHED.toString().equals(data.getValue(FIELD_COMMITSTATUS)));
          }

          @Override
          public String[] reasonParams(InteractorData data,List<String> fieldIds,List<String> params)throws InvalidDialogField{
             //no parameters for this message
             return new String[0];
          }

       };
       this.m_finishValidators.add(new FieldTester(commitFinishOp, fieldsToWrite, fieldsToRead, parameters));
    }

    private ValueDef createCurrentJobValueDef(){
        // An integer field whose default is the empty string rather than a number.
        return new ValueDef(PROP_LOCATION, PROP_KEYBASE, FIELD_CURRENTJOB, IntegerTypeDef.inst(),
           "");
    }
    private ValueDef createJobCountValueDef(){
        return new ValueDef(PROP_LOCATION, PROP_KEYBASE, FIELD_JOBCOUNT, IntegerTypeDef.inst(),
           Integer.toString(m_jobs.size()));
    }

    private ValueDef createJobListValueDef(){
        return new ValueDef(PROP_LOCATION, PROP_KEYBASE, FIELD_JOBTREE,
           createJobListTypeDef());
    }

    private TypeDef createJobListTypeDef(){
        return new JobTreeTypeDef();
    }
    /**
     * Starts at "0"; the progressor later writes strings such as "0.25", "1.0", "0.5" or "NaN"
     * into this field.
     */
    private ValueDef createJobPercentValueDef(){
       //used in the main page
        return new ValueDef(PROP_LOCATION, PROP_KEYBASE, FIELD_JOBPCT,
          createJobPctTypeDef(), //percentage
           "0");
    }
    private ValueDef createStatusMsgValueDef(){
        return new ValueDef(PROP_LOCATION, PROP_KEYBASE, PROP_KEYBASE,
           ReadOnlyStringTypedef.inst());
    }
    private ValueDef createJobStatusValueDef(){
       // This passes FIELD_JOBSTATUS as the third argument, matching the key it is stored under.
       return new ValueDef(PROP_LOCATION, PROP_KEYBASE, FIELD_JOBSTATUS,
          createJobStatusTypeDef(),
           JobStatus.NOTSTART.toString());
    }

    /**
     * Creates one EnumDataEntry per JobStatus constant, in declaration order, so the type offers
     * five choices from NOTSTART to ABORTED.
     */
    private static EnumTypeDef createJobStatusTypeDef(){
        EnumDataEntry[] states = new EnumDataEntry[JobStatus.values().length];

        for(int counter = 0; counter < states.length; counter++)
            states[counter] = createEnumEntryFromJobStatus(JobStatus.values()[counter]);

        return EnumTypeDef.create(states);
    }

    private TypeDef createJobPctTypeDef(){
        return PercentTypeDef.inst();
    }

    private static Map<String, Collection<String> >  createDepMap(){
        Map<String, Collection<String>> depMap = new HashMap<String, Collection<String>>();
        return depMap;
    }

    private ValueDef createCommitStatusValueDef(){
        return new ValueDef(PROP_LOCATION, PROP_KEYBASE,
           FIELD_COMMITSTATUS, createCommitStatusTypeDef(), CommitStatus.NOTSTART.toString());
    }

    /**
     * Keys are derived from the constant name when each constant is built; for example, RUNNING
     * gives dbmt.action.commit.commitstatus.RUNNING.name, .desc and .mnemonic. Renaming a constant
     * therefore changes both its localization keys and the value stored in commit-status.
     */
    public static enum CommitStatus{
        NOTSTART, RUNNING, FAILED, FINISHED;

        private final String m_nameKey = COMMIT_STRING_PREFIX + "."
             + toString() + ".name";

        private final String m_descKey = COMMIT_STRING_PREFIX + "."
           + toString() + ".desc";
        private final String m_mnemonicKey = COMMIT_STRING_PREFIX + "."
           + toString() + ".mnemonic";
        
        public final String getDescKey(){
           return m_descKey;
        }

        public final String getNameKey(){
            return m_nameKey;
        }
        public String getMnemonicKey(){
           return m_mnemonicKey;
        }
    }
    /**
     * Uses the same key scheme under the job-status prefix; for example, ABORTED gives
     * dbmt.action.commit.jobstatus.ABORTED.desc. This enum has an ABORTED state that CommitStatus
     * lacks.
     */
    public static enum JobStatus{
        NOTSTART, RUNNING, FAILED, FINISHED, ABORTED;

        private final String m_nameKey = JOB_STRING_PREFIX + "."
           + toString() + ".name";

        private final String m_descKey = JOB_STRING_PREFIX + "."
           + toString() + ".desc";
       private final String m_mnemonicKey = JOB_STRING_PREFIX + "."
       + toString() + ".mnemonic";
        
        public final String getDescKey(){
           return m_descKey;
        }

        public final String getNameKey(){
            return m_nameKey;
        }
        public String getMnemonicKey(){
           return m_mnemonicKey;
        }
    }

    private static EnumTypeDef createCommitStatusTypeDef(){

        EnumDataEntry[] states = new EnumDataEntry[CommitStatus.values().length];

        for(int counter = 0; counter < states.length; counter++)
            states[counter] = createEnumEntryFromCommitStatus(CommitStatus.values()[counter]);

        return EnumTypeDef.create(states);
    }

    /**
     * The entry's value is the constant name, the same string that toString() writes into the
     * field elsewhere, so stored values line up with the enum choices.
     */
    private static EnumDataEntry
      createEnumEntryFromCommitStatus(CommitStatus status){
        return new EnumDataEntry(status.toString(),
           status.getNameKey(),
           status.getDescKey(), status.getMnemonicKey());
    }

    private static EnumDataEntry createEnumEntryFromJobStatus(JobStatus status){
        return new EnumDataEntry(status.toString(),
           status.getNameKey(),
           status.getDescKey(), status.getMnemonicKey());
    }

    /**
     * A plain key lookup; the only ids present are the seven FIELD_ constants registered in the
     * constructor.
     */
    @Override
    public boolean doesFieldExit(String fieldId){
        return m_fields.keySet().contains(fieldId);
    }

    @Override
    public ValueDef get(String valueId){
        return m_fields.get(valueId);
    }

    /**
     * @return Returns the m_dataPath.
     */
    @Override
    public String getDataPath(){
        return m_dataPath;
    }

    /**
     * @return Returns the m_depmap.
     */
    @Override
    public Map<String, Collection<String>> getDependencyMap(){
        return m_depmap;
    }

    /**
     * @return Returns the m_descKey.
     */
    @Override
    public String getDescKey(){
        return m_descKey;
    }

    @Override
    public Iterable<String> getFinishDependencies(){
       return m_finishDependencies;
    }

    @Override
    public Iterable<FieldTester> getFinishValidators(){
       return m_finishValidators;
    }
    /**
     * @return Returns the keys of m_fields.
     */
    @Override
    public Iterable<String> getKeys(){
        return m_fields.keySet();
    }

    /**
     * @return Returns the m_nameKey.
     */
    @Override
    public String getNameKey(){
        return m_nameKey;
    }

    /**
     * @return Returns the number of fields.
     */
    @Override
    public int getSize(){
        return m_fields.size();
    }

    /**
     * Returns null for an unknown id instead of throwing. The progressor casts the job-tree result
     * to JobTreeTypeDef, which depends on createJobListTypeDef returning that type.
     */
    @Override
    public TypeDef getTypeDef(String fieldId){
        ValueDef def;

        def = m_fields.get(fieldId);

        if(def == null)
            return null;

        return def.getTypeDef();
    }

    /**
     * @return Returns the m_validatorMap.
     */
    @Override
    public Map<String, Collection<FieldTester>> getValidatorMap(){
        return m_validatorMap;
    }

    /**
     * @return Returns the m_id.
     */
    public final String getId(){
        return m_id;
    }

    @Override
    public boolean isCancel(){
        return true;
    }

    /**
     * This page has no text for any id: every call logs a developer-channel error naming the id
     * and returns an empty string.
     */
    @Override
    public String getText(String id,JobProperties props){
        DBMTLogger.error(Channel.DEV, "No text found for id " + id);
        return "";
    }

    @Override
    public String toString(){
        return "CommitPageDataDef" + "[id=" + this.m_id + " nameKey=" + this.m_nameKey + " dataPath="
           + this.m_dataPath + "]";
    }
    
}
