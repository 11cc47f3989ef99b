package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.job.Job;
import com.pelsavia.database.common.job.ValueNotFound;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.dbmt.DBMTException;
import com.pelsavia.database.tools.dbmt.charconv.CharConvBuilderJob;

import java.util.List;

/**
 * This step adder adds character conversion jobs to the character set
 * conversion working page, after the table list has been selected by the user.
 */
public class AddCharConversionJobs extends AbstractJobAdder
{

    /**
     * constructor
     * 
     * @param pageId
     */
    public AddCharConversionJobs(String pageId)
    {
        super(pageId);
    }

    @Override
    protected void getJobsToAdd(WizardInteractorData data,
        JobProperties jobProps, List<Job> jobs) throws ValueNotFound,
        ConnectionNotFoundException, InteractorDataError, DBMTException
    {
        DBMTLogger.info(Channel.DEV, "Adding Jobs");

        String connString = jobProps.getConnection(ConnectionClass.ADMINISTRATIVE);

        // Both values are read from the select_character_set page, not from the page this adder
        // fills.
        String src = data.getValue("select_character_set", "sourcechar");
        String dst = data.getValue("select_character_set", "destchar");
        // The table list comes from the page definition text, resolved against the job properties.
        String tables = data.getPageData("select_character_set").getDef().getText("tables", jobProps);

        // initialize the char conv steps
        jobs.add(new CharConvBuilderJob(connString, src, dst, tables));
    }
}
