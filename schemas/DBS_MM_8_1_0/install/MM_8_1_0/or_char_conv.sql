--METADATA TYPE:INSTALL NAME:CHAR_CONV
CREATE OR REPLACE PROCEDURE char_conv(p_src_chr_set IN VARCHAR2, p_target_chr_set IN VARCHAR2, p_tbl_name_list IN VARCHAR2, o_msg OUT VARCHAR2)
AS
  v_list VARCHAR2(4000) := UPPER(REPLACE(p_tbl_name_list, ' ', '')) || ',';
  v_tbl VARCHAR2(128);
BEGIN
  -- converts the VARCHAR2 columns of each listed table from the source to the target character set
  WHILE INSTR(v_list, ',') > 1 LOOP
    v_tbl := SUBSTR(v_list, 1, INSTR(v_list, ',') - 1);
    v_list := SUBSTR(v_list, INSTR(v_list, ',') + 1);
    FOR c IN (SELECT column_name FROM user_tab_columns WHERE table_name = v_tbl AND data_type = 'VARCHAR2') LOOP
      EXECUTE IMMEDIATE 'UPDATE ' || v_tbl || ' SET ' || c.column_name || ' = CONVERT(' || c.column_name
        || ', ''' || p_target_chr_set || ''', ''' || p_src_chr_set || ''')';
    END LOOP;
  END LOOP;
  COMMIT;
  o_msg := 'Success';
EXCEPTION
  WHEN OTHERS THEN
    ROLLBACK;
    o_msg := SQLERRM;
END;
/
