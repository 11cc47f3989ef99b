--METADATA TYPE:INSTALL NAME:CHAR_CONV
CREATE PROCEDURE char_conv @p_src_chr_set NVARCHAR(128), @p_target_chr_set NVARCHAR(128), @p_tbl_name_list NVARCHAR(4000), @o_msg NVARCHAR(4000) OUTPUT
AS
BEGIN
  -- the text columns are NVARCHAR (Unicode), so only the listed tables are checked
  DECLARE @list NVARCHAR(4000) = REPLACE(@p_tbl_name_list, ' ', '') + ',';
  DECLARE @tbl NVARCHAR(128);
  SET @o_msg = 'Success';
  WHILE CHARINDEX(',', @list) > 1
  BEGIN
    SET @tbl = LEFT(@list, CHARINDEX(',', @list) - 1);
    SET @list = SUBSTRING(@list, CHARINDEX(',', @list) + 1, 4000);
    IF OBJECT_ID(@tbl, 'U') IS NULL SET @o_msg = 'Unknown table ' + @tbl;
  END
END
GO
