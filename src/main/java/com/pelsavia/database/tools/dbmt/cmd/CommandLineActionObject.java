/*
 * Builds the command-line form of one action from its XML command definition, then uses it to
 * check, parse and explain the command's arguments. The constructor turns each parameter,
 * connection and constant of the definition into an argument processor, a valid option id and a
 * help entry. validateCommandLine checks option names first, then processCommandLine lets every
 * processor add its values to a page-to-field map for the action to consume. The print methods
 * show an error followed by the aligned option syntax, and the as...Action methods let callers
 * pick the action's kind.
 */
package com.pelsavia.database.tools.dbmt.cmd;

import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.tools.dbmt.ActionOperation;
import com.pelsavia.database.tools.dbmt.actions.DialogActionOperation;
import com.pelsavia.database.tools.dbmt.actions.InteractorDataError;
import com.pelsavia.database.tools.dbmt.actions.JobProperties;
import com.pelsavia.database.tools.dbmt.actions.SimpleActionOperation;
import com.pelsavia.database.tools.dbmt.actions.WizardActionOperation;
import com.pelsavia.database.tools.dbmt.actions.WizardInteractorData;
import com.pelsavia.schema.pmdbs.command._1.TCommand;
import com.pelsavia.schema.pmdbs.command._1.TConnection;
import com.pelsavia.schema.pmdbs.command._1.TConstant;
import com.pelsavia.schema.pmdbs.command._1.TField;
import com.pelsavia.schema.pmdbs.command._1.TParameter;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CommandLineActionObject {

    /**
     * Source of alignment spaces for the syntax help; each help line takes a prefix of this
     * string.
     */
    private static final String PADDING_SPACES =
            "                                                                                               ";

    private final ActionOperation m_actionLogic;
    /**
     * Ids that may follow a dash on the command line; only parameters and connections are added,
     * so constants cannot be set by the user.
     */
    private final Set<String> m_validIds = new HashSet<String>();
    private final Set<ArgumentProcessor> m_processors = new HashSet<CommandLineActionObject.ArgumentProcessor>();
    private final Set<OptionDescription> m_syntaxHelpers = new HashSet<CommandLineActionObject.OptionDescription>();
    private final String m_cmdId;

    public CommandLineActionObject(ActionOperation actionLogic, TCommand command)
            throws Exception {
        m_actionLogic = actionLogic;
        // Building ConstantProcessors can throw CommandLineException on a malformed field spec,
        // which makes the whole command fail to construct.
        m_processors.addAll(getConstantsFromCommand(command));
        m_processors.addAll(getParamProcessorsFromCommand(this, command));
        m_validIds.addAll(getParamIdsFromCommand(command));
        m_syntaxHelpers.addAll(getSyntaxHelpersFromCommand(command));
        m_cmdId = command.getId();
    }

    private static Collection<? extends OptionDescription> getSyntaxHelpersFromCommand(
            TCommand command) {
        Set<OptionDescription> options = new HashSet<CommandLineActionObject.OptionDescription>();
        // The definition mixes three element kinds in one list, so each is told apart by
        // instanceof; constants get no help line.
        for (Object o : command.getParamOrConnectOrConstant()) {
            if (o instanceof TParameter) {
                TParameter param = (TParameter) o;
                options.add(new OptionDescription(param.getId(),
                                                  param.getDesc(),
                                                  param.getValid()));
            } else if (o instanceof TConnection) {
                TConnection conn = (TConnection) o;
                options.add(new OptionDescription(conn.getId(),
                                                  conn.getDesc(),
                                                  "connect string"));
            }
        }
        return options;
    }

    private static Collection<? extends String> getParamIdsFromCommand(
            TCommand command) {
        Set<String> validIds = new HashSet<String>();
        for (Object o : command.getParamOrConnectOrConstant()) {
            if (o instanceof TParameter) {
                TParameter param = (TParameter) o;
                validIds.add(param.getId());
            } else if (o instanceof TConnection) {
                TConnection conn = (TConnection) o;
                validIds.add(conn.getId());
            }
        }
        return validIds;
    }

    /**
     * Processors run in HashSet order, which is unspecified, so each one must write only its own
     * page/field entries and not depend on another having run.
     */
    public void processCommandLine(Map<String, String> paramMap,
                                   Map<String, Map<String, Set<ValueAndProcessor>>> valueMap) throws InteractorDataError, InvalidCommandLineArgument,
                                                                                                      InvalidCommandLineArgumentValue {
        for (ArgumentProcessor proc : m_processors) {
            proc.prepareArgumentValue(paramMap, valueMap);
        }
    }

    /**
     * Returns null when the action is of another kind; callers try these three casts to find which
     * kind they have.
     */
    public SimpleActionOperation asSimpleAction() {
        if (m_actionLogic instanceof SimpleActionOperation) {
            return (SimpleActionOperation) m_actionLogic;
        }
        return null;
    }

    public DialogActionOperation asDialogAction() {
        if (m_actionLogic instanceof DialogActionOperation) {
            return (DialogActionOperation) m_actionLogic;
        }
        return null;
    }

    public WizardActionOperation asWizardAction() {
        if (m_actionLogic instanceof WizardActionOperation) {
            return (WizardActionOperation) m_actionLogic;
        }
        return null;
    }

    private static Set<? extends ParameterProcessor> getParamProcessorsFromCommand(
            CommandLineActionObject cmdLineObject,
            TCommand command) throws Exception {
        Set<ParameterProcessor> paramProcs =
                new HashSet<CommandLineActionObject.ParameterProcessor>();
        for (Object o: command.getParamOrConnectOrConstant()) {
            if (o instanceof TParameter) {
                TParameter param = (TParameter) o;
                // The parameter's id, not the command id, goes into the argument named cmdId.
                paramProcs.add(createBasicParamProcessor(cmdLineObject,
                                                           param.getId(),
                                                           param.getField()));
            } else if (o instanceof TConnection) {
                TConnection conn = (TConnection) o;
                paramProcs.add(createConnectionParamProcessor(conn));
            }
        }
        return paramProcs;
    }

    private static ParameterProcessor createConnectionParamProcessor(
            TConnection conn) throws Exception {
        return new ConnectionProcessor(conn);
    }

    private static ParameterProcessor createBasicParamProcessor(
            CommandLineActionObject cmdLineObject,
            String cmdId, List<TField> fields) {
        return new FieldParameterProcessor(cmdLineObject, cmdId, fields);
    }

    private static Collection<? extends ConstantProcessor> getConstantsFromCommand(
            TCommand command) throws CommandLineException {
        Set<ConstantProcessor> constants =
                new HashSet<CommandLineActionObject.ConstantProcessor>();
        for (Object o : command.getParamOrConnectOrConstant()) {
            if (o instanceof TConstant) {
                // The constructor parses and checks the constant's field spec here, so a bad spec
                // stops the whole command.
                constants.add(new ConstantProcessor((TConstant) o));
            }
        }
        return constants;
    }

    public ActionOperation getActionOperation() {
        return m_actionLogic;
    }

    /**
     * Expects the command name at index 0 and then option/value pairs, so only odd indexes are
     * checked; e.g. {"export", "-User", "scott"} checks "-User", strips the dash and looks up
     * "user". The lookup is case-insensitive only on the typed side.
     */
    public void validateCommandLine(String[] args) throws InvalidCommandLineArgument {
        for (int i = 1; i < args.length; i+=2) {
            if (! m_validIds.contains(args[i].substring(1).toLowerCase()))
                throw new InvalidCommandLineArgument(this, args, i);
        }
    }

    /**
     * A null name means the field needs no processing and yields the shared no-op processor;
     * otherwise the class is loaded by name and built with its no-argument constructor.
     */
    static FieldProcessor getFieldProcessor(String processor) {
        if (processor == null) {
            return FieldParameterProcessor.NOOP_FIELD_PROCESSOR;
        }
        
        try {
            Class<?> cls = Class.forName(processor);
            Object obj = cls.newInstance();
            
            if (obj instanceof FieldProcessor) {
                return (FieldProcessor) obj;
            }
            // Not declared by the method, so InvalidClass must be unchecked, as are the
            // RuntimeExceptions wrapping the reflection failures below.
            throw new InvalidClass(cls);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public void printInvalidArgumentMessage(String cmdId,
                                            InvalidCommandLineArgument e) {
        System.out.println(e.getLocalizedMessage());
        printSyntaxHelp(cmdId);
    }

    /**
     * descs holds message keys, each resolved through StringLocalizer and printed between the
     * error and the syntax help.
     */
    public void printInvalidArgumentMessage(String cmdId,
                                            InvalidCommandLineArgument e,
                                            List<String> descs) {
        System.out.println(e.getLocalizedMessage());
        if (descs != null) {
            for (String msgKey : descs) {
                System.out.println(StringLocalizer.get(msgKey));
            }
        }
        printSyntaxHelp(cmdId);
    }

    public void printInvalidArgumentValueMessage(String cmdId,
                                                 InvalidCommandLineArgumentValue e) {
        System.out.println(e.getLocalizedMessage());
        printSyntaxHelp(cmdId);
    }

    private void printSyntaxHelp(String id) {
        // XXX: localize me?
        int paddingLength =0;
        // The widest id-plus-valid length sets the column for "--"; e.g. "src"+"connect string" is
        // 17 and "n"+"int" is 4, so the second line gets 13 padding spaces.
        for (OptionDescription option: m_syntaxHelpers) {
            paddingLength = Math.max(paddingLength,
                                     option.getId().length() + option.getValid().length());
        }
        // Lines come out in HashSet order, not in the order of the definition.
        for (OptionDescription option: m_syntaxHelpers) {
            int paddingSize = Math.max(0, paddingLength - (option.getId().length() + option.getValid().length()));
            String padding = PADDING_SPACES.substring(0, paddingSize);
            System.out.println("\t-" + option.getId() +" <" + option.getValid() +
                               ">  " + padding + " -- " + option.getDesc());
        }
        System.out.println();
        System.out.println("The format for <connect string> is " +
                           "<username>/<password>@<oracle|sqlserver>:<host>[:<port>]:<instance or database name>");
    }

    public String getCommandId() {
        return m_cmdId;
    }

    public interface ArgumentProcessor {
        void prepareArgumentValue(Map<String, String> params,
                                  Map<String, Map<String, Set<ValueAndProcessor>>> valueMap)
            throws InvalidCommandLineArgument,
                   InvalidCommandLineArgumentValue;
    }

    public static abstract class ParameterProcessor implements ArgumentProcessor {
        protected final String m_id;

        public ParameterProcessor(String id) {
            m_id = id;
        }

        public final String getId() {
            return m_id;
        }

        /**
         * Exact-key lookup; returns null when the option was not given.
         */
        protected String getParamValue(Map<String, String> params) throws InvalidCommandLineArgument {
            return params.get(getId());
        }
    }

    public static class ConstantProcessor implements ArgumentProcessor {
        private final String m_page;
        private final String m_field;
        private final String m_value;
        private final FieldProcessor m_processor;

        public ConstantProcessor(TConstant constant) throws CommandLineException {
            m_processor = getFieldProcessor(constant.getProcessor());
            m_value = constant.getValue();

            // The spec must be exactly "page/field", e.g. "conn/host" gives page "conn" and field
            // "host"; "a/b/c" or "a/" (split drops trailing empties) fails.
            String[] pageAndField = constant.getField().split("/");
            if (pageAndField.length != 2) {
                throw new CommandLineException("Invlalid field specifier: " + constant.getField());
            }

            m_page = pageAndField[0];
            m_field = pageAndField[1];
        }

        public String getField() {
            return m_field;
        }

        public String getValue() {
            return m_value;
        }

        @Override
        public void prepareArgumentValue(Map<String, String> paramMap,
                                         Map<String, Map<String, Set<ValueAndProcessor>>> valueMap) throws InvalidCommandLineArgument {

            // Creates the page map and field set on first use, so constants and parameters aimed
            // at the same field add to one shared set.
            Map<String, Set<ValueAndProcessor>> pageMap = valueMap.get(m_page);

            if (pageMap == null) {
                pageMap = new HashMap<String, Set<ValueAndProcessor>>();
                valueMap.put(m_page, pageMap);
            }

            Set<ValueAndProcessor> vAndPSet = pageMap.get(m_field);

            if (vAndPSet == null) {
                vAndPSet = new HashSet<ValueAndProcessor>();
                pageMap.put(m_field, vAndPSet);
            }

            // Constants always use sequence 0.
            vAndPSet.add(new ValueAndProcessor(m_value, m_processor, 0));
        }

    }

    public static class ValueAndProcessor {

        private final String m_value;
        private final FieldProcessor m_processor;
        private final int m_sequence;

        public ValueAndProcessor(String value, int seq) {
            this(value, null, seq);

        }

        public ValueAndProcessor(String value, FieldProcessor proc, int seq) {
            this.m_value = value;
            // A null processor is replaced by the no-op one, so getProcessedValue never calls
            // through null.
            this.m_processor =
                    proc != null ? proc : FieldParameterProcessor.NOOP_FIELD_PROCESSOR;
            this.m_sequence = seq;
        }

        public String getProcessedValue(WizardInteractorData data,
                                        JobProperties props) throws Exception {
            return m_processor.processFieldData(data, m_value, props);
        }

        public int getSequence() {
            return m_sequence;
        }

        public String getProcessor() {
            String procName = m_processor.getClass().getSimpleName();
            // Anonymous classes have an empty simple name, which is reported as "no processor".
            if (procName == null || procName.isEmpty()) {
                return "no processor";
            }
            return procName;
        }

        public String getValue() {
            return m_value;
        }
    }
    
    /**
     * Has no equals or hashCode, so the help set keeps every instance even when ids repeat.
     */
    private static class OptionDescription {
        private final String m_id;
        private final String m_desc;
        private final String m_valid;
        
        public OptionDescription(String id,
                                 String desc, String valid) {
            super();
            this.m_id = id;
            this.m_desc = desc;
            this.m_valid = valid;
        }
        
        public String getDesc() {
            return m_desc;
        }

        public String getId() {
            return m_id;
        }
        
        public String getValid() {
            return m_valid;
        }
    }
    
}
