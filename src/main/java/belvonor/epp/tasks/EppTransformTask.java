/*
 * Ant task that compiles one model file, renders it through a Velocity template with the model
 * bound as namespace, and splits the rendered text into several files under destdir. Marker lines
 * in the rendered text name the file that the following lines go to. execute, transformFile,
 * dividirArquivo and construirCaminho run in that order.
 */
package belvonor.epp.tasks;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringWriter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import belvonor.epp.model.Namespace;
import belvonor.epp.util.Compiler;

import org.apache.tools.ant.Task;
import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;

public class EppTransformTask extends Task {
    private String basedir;
    
    private String destdir;
    
    private String template;
    
    private String templatepath;
    
    /**
     * Matches at least one character between two #!# delimiters, anywhere in a line.
     */
    Pattern padraoArquivo = Pattern.compile("#!#.+#!#");
    
    private byte[] nl = "\n".getBytes();
    
    private Compiler compilador = new Compiler();
    
    public void setBasedir( String basedir ){
        this.basedir = basedir;
    }
    
    public void setDestdir( String destdir ){
        this.destdir = destdir;
    }
    
    public void setTemplate(String template){
        this.template = template;
    }
    
    public void setTemplatepath(String templatepath){
        this.templatepath = templatepath;
    }
    
    /**
     * Exceptions are printed and swallowed, so a failure here does not fail the Ant build.
     */
    public void execute(){
        try{
            transformFile(this.basedir, this.destdir, this.template);
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }
    
    private void transformFile(String fileName, String destdir, String template) throws Exception {
        System.out.print("Compilando "+fileName+"... ");
        Namespace namespace = compilador.compiler(new FileInputStream(fileName));
        System.out.println("ok");
        System.out.print("Transformando "+fileName+"... ");
        VelocityEngine ve = new VelocityEngine();
        ve.init();
		// The template is looked up as templatepath, a file separator, then the template name, so
		// Main's "." gives ./name.
		Template t = ve.getTemplate( templatepath+ File.separator + template );

		VelocityContext context = new VelocityContext();
		context.put("namespace", namespace);
        
		StringWriter writer = new StringWriter();
		t.merge( context, writer );
		
		System.out.print("Quebrando "+fileName+"... ");
		// Encodes with the platform default charset, which the reader in dividirArquivo also uses
		// to decode.
		InputStream saida = new ByteArrayInputStream(writer.toString().getBytes());
		dividirArquivo(saida, destdir);
		System.out.println("ok");
    }

    private void dividirArquivo(InputStream input, String outputPath) throws Exception {
        OutputStream output = null;
        
        BufferedReader buffer = new BufferedReader(new InputStreamReader(input));
        String linha = null;
        
        // The rendered text must begin with a marker line, because each content line is written to
        // the file opened by the most recent marker, followed by a \n.
        while((linha = buffer.readLine()) != null){
            Matcher m = padraoArquivo.matcher(linha);
            if(m.find()){
                // Drops the first and last three characters of the whole line and trims. For
                // example, #!# out/A.java #!# gives out/A.java, resolved under outputPath. This
                // assumes the marker spans the entire line.
                String path = linha.substring(3, linha.length()-3).trim();
                if(output != null){
                    output.flush();
                    output.close();
                }
                File arquivo = new File(outputPath, path);
                construirCaminho(arquivo.getParentFile());
                output = new FileOutputStream(arquivo);
            }
            else{
                output.write(linha.getBytes());
                output.write(nl);
            }
        }
    }

    /**
     * Creates missing folders from the topmost ancestor down, and stops at a null parent.
     */
    private void construirCaminho(File pasta) {
        if( pasta == null){
            return;
        }
        this.construirCaminho(pasta.getParentFile());
        if( ! pasta.exists()){
            pasta.mkdir();
        }
            
    }

}
